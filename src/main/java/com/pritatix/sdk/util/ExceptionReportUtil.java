/*
 * Sends client diagnostics and behaviour statistics to remote HTTP endpoints on background
 * threads. report and saveLog post a string truncated to 1900 characters; report wraps it as a
 * URL-encoded params form field, while saveLog sends it raw. eventLog turns a numeric event key
 * and a JSON string into a field map, adds device and signature fields from getSDKParams,
 * serialises the map with Gson and hands it to doReport. report, saveLog and doReport share one
 * lazily created thread pool. doReport retries failed monitor posts using the static TIMES_PUSH
 * counter, which eventLog resets on each call.
 */
package com.pritatix.sdk.util;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.pritatix.sdk.SdkConstant;
import com.pritatix.sdk.channel.ConstantUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionReportUtil {
	
	public static final String EXCEPTION_REPORT_URL = "http://www.sdk-vendor.example/terrace/game_service!logGameDocking.action";
	
	public static final String REPORT_URL = "http://www.sdk-vendor.example/terrace/game_service!saveLog.action";
	
	
	/**
	 * There is one monitor endpoint per eventLog key, with keys 1 to 5 in the order declared here.
	 */
	public static final String LOG_MONITOR_ACTIVATE = "https://logmonitor.sdk-vendor.example/api/mg_log!addMgActivateLog.action";
	
	public static final String LOG_MONITOR_REGISTER = "https://logmonitor.sdk-vendor.example/api/mg_log!addMgRegisterLog.action";
	
	public static final String LOG_MONITOR_CREATEROLE = "https://logmonitor.sdk-vendor.example/api/mg_log!addMgCreateRoleLog.action";
	
	public static final String LOG_MONITOR_LOGIN = "https://logmonitor.sdk-vendor.example/api/mg_log!addMgLoginLog.action";
	
	public static final String LOG_MONITOR_CHARGE = "https://logmonitor.sdk-vendor.example/api/mg_log!addMgChargeLog.action";
	

	/**
	 * Core size 0 with a SynchronousQueue means tasks are never queued. Each task goes to an idle
	 * thread or starts a new one, and idle threads end after 60 seconds.
	 */
	private static ThreadPoolExecutor mExecutor = null;
	
	/**
	 * Mixed into the MD5 sign in getSDKParams as signKey, then this key, then createDate.
	 */
	public final static String LOG_MONITOR_KEY = "YOUR_LOG_MONITOR_KEY";
	
	/**
	 * Counts the retries left for doReport. It is static, so concurrent eventLog calls share and
	 * reset the same counter.
	 */
	private static int TIMES_PUSH = 3;
	
	/**
	 * 异步上报客户端异常信息
	 */
	public static synchronized void report(final String params) {
		if (mExecutor == null) {
			mExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
					new SynchronousQueue<Runnable>());
		}

		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// 参数最多保留1900个字符
				String strParams = params;
				// Truncation happens before URL encoding, so the encoded body can exceed 1900
				// characters. A null params makes URLEncoder.encode throw, and the catch below
				// logs it as a failed upload.
				if(strParams != null && strParams.length() > 1900){
					strParams = strParams.substring(0, 1900);
				}
				try {
					// The body is a single form field, params=<encoded text>, sent as UTF-8 bytes.
					String postBody = String.format("params=%s", URLEncoder.encode(strParams, "utf-8"));
					URL url = new URL(EXCEPTION_REPORT_URL);
					HttpURLConnection httpurlconnection = (HttpURLConnection) url.openConnection();
					httpurlconnection.setConnectTimeout(10000);
					httpurlconnection.setReadTimeout(10000);
					httpurlconnection.setDoOutput(true);
					httpurlconnection.setDoInput(true);
					httpurlconnection.setRequestMethod("POST");
					httpurlconnection.getOutputStream().write(postBody.getBytes("utf-8"));
					httpurlconnection.getOutputStream().flush();
					httpurlconnection.getOutputStream().close();
					// A status other than 200, or any exception, only produces a debug log;
					// nothing is retried.
					if( HttpURLConnection.HTTP_OK != httpurlconnection.getResponseCode() ){
						Log.d(ConstantUtil.TAG, "客户端异常信息日志采集失败，时间：" + new Date());
					}
					httpurlconnection.disconnect();
				} catch (Exception e) {
					Log.d(ConstantUtil.TAG, "客户端异常信息日志采集失败，时间：" + new Date());
				}
			}
		});

	}


	/**
	 * 异步上报日志
	 * */
	public static synchronized void saveLog(final String params){
		if (mExecutor == null) {
			mExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
					new SynchronousQueue<Runnable>());
		}
		
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// 参数最多保留1900个字符
				String strParams = params;
				if(strParams != null && strParams.length() > 1900){
					strParams = strParams.substring(0, 1900);
				}
				try {
					URL url = new URL(REPORT_URL);
					HttpURLConnection httpurlconnection = (HttpURLConnection) url.openConnection();
					httpurlconnection.setConnectTimeout(10000);
					httpurlconnection.setReadTimeout(10000);
					httpurlconnection.setDoOutput(true);
					httpurlconnection.setDoInput(true);
					httpurlconnection.setRequestMethod("POST");
					// Unlike report, the text goes out without a params= name or URL encoding. A
					// null params throws here and is logged like any other failure.
					httpurlconnection.getOutputStream().write(strParams.getBytes("utf-8"));
					httpurlconnection.getOutputStream().flush();
					httpurlconnection.getOutputStream().close();
					int code = httpurlconnection.getResponseCode();
					httpurlconnection.disconnect();
					if( HttpURLConnection.HTTP_OK != code ){
						Log.d(ConstantUtil.TAG, "客户端异常信息日志采集失败，时间：" + new Date());
					}
				} catch (Exception e) {
					Log.d(ConstantUtil.TAG, "客户端异常信息日志采集失败，时间：" + new Date());
				}
			}
		});
		
	}
	
	
	/**
	 * eventLog:(行为统计日志监控). <br/> 
	 * 
	 * @param context
	 * @param key
	 * @param params
	 * @param gameCode
	 * @param channelNo
	 */
	public static synchronized void eventLog(final Activity context,String key,String params, 
			String gameCode,String channelNo) {
		
		// Gives the doReport chain started by this call a fresh budget of three retries.
		TIMES_PUSH = 3;
		
		String url = "";
		
		Map paramMap = new HashMap();
		
		try {
			// A params string that is not a JSON object throws JSONException, which is caught at
			// the end, and nothing is sent. A non-numeric key throws NumberFormatException, which
			// this catch does not cover.
			JSONObject paramObj = new JSONObject(params);
			int type = Integer.parseInt(key);
			switch (type) {
			case 1:
				url = LOG_MONITOR_ACTIVATE;
				// For activation the signature key is the game code itself, not an account name.
				paramMap = getSDKParams(context, gameCode, gameCode, channelNo);
				String media = PropertiesUtil.getPropertiesValue("media");
				// A missing or empty media property falls back to the channel type property.
				if(media == null || "".equals(media)){
					media = PropertiesUtil.getPropertiesValue(PropertiesUtil.CHANNEL_TYPE);
				}
				paramMap.put("media", media);
				paramMap.put("clientVer", ApkUtil.getVersionName(context));
				break;
			case 2:
				url = LOG_MONITOR_REGISTER;
				String registerAccountName = paramObj.optString("accountName");
				paramMap = getSDKParams(context, registerAccountName,gameCode,channelNo);
				paramMap.put("accountName",registerAccountName);
				paramMap.put("accountId",paramObj.optString("accountId"));
				break;
			case 3:
				url = LOG_MONITOR_CREATEROLE;
				String createRoleAccountName = paramObj.optString("accountName");
				paramMap = getSDKParams(context,createRoleAccountName,gameCode,channelNo);
				paramMap.put("accountName",createRoleAccountName);
				break;
			case 4:
				url = LOG_MONITOR_LOGIN;
				String loginAccountName = paramObj.optString("accountName");
				paramMap = getSDKParams(context,loginAccountName,gameCode,channelNo);
				paramMap.put("accountName",loginAccountName);
				// optInt and optString supply 0 or an empty string for absent fields, so every key
				// is always present in the posted JSON.
				paramMap.put("loginMode",paramObj.optInt("loginMode"));
				paramMap.put("loginType",paramObj.optInt("loginType"));
				paramMap.put("newAccount",paramObj.optInt("newAccount"));
				paramMap.put("creditAccount",paramObj.optInt("creditAccount"));
				paramMap.put("timeUsed",paramObj.optString("timeUsed"));
				paramMap.put("diamondAmount",paramObj.optInt("diamondAmount"));
				paramMap.put("goldAmount",paramObj.optInt("goldAmount"));
				paramMap.put("physicalValue",paramObj.optInt("physicalValue"));
				paramMap.put("vipLevel",paramObj.optInt("vipLevel"));
				paramMap.put("lastLoginDate",paramObj.optString("lastLoginDate"));
				break;
			case 5:
				url = LOG_MONITOR_CHARGE;
				String chargeAccountName = paramObj.optString("accountName");
				paramMap = getSDKParams(context,chargeAccountName,gameCode,channelNo);
				paramMap.put("accountName",chargeAccountName);
				paramMap.put("type",paramObj.optInt("type"));
				paramMap.put("moneyType",paramObj.optInt("moneyType"));
				paramMap.put("action",paramObj.optString("action"));
				paramMap.put("moneyChange",paramObj.optInt("moneyChange"));
				paramMap.put("moneyLeft",paramObj.optInt("moneyLeft"));
				paramMap.put("orderId",paramObj.optString("orderId"));
				paramMap.put("payChannel",paramObj.optString("payChannel"));
				paramMap.put("price",paramObj.optString("price"));
				break;
			// Any other key leaves url empty and the map without SDK fields, yet doReport is still
			// called with that empty url.
			default:
				break;
			}
			
			// Role and server fields are added for keys 3, 4 and 5 and for unknown keys. roleLevel
			// is left out only for role creation, key 3.
			if(type != 1 && type != 2){
				paramMap.put("roleName",paramObj.optString("roleName"));//角色名称
				paramMap.put("roleId",paramObj.optString("roleId"));//角色Id
				if(type != 3){
					paramMap.put("roleLevel",paramObj.optInt("roleLevel"));
				}
				paramMap.put("serverName",paramObj.optString("serverName"));//服务器名称
				paramMap.put("serverId",paramObj.optString("serverId"));//服务器Id
			}
			// extend is sent for every key.
			paramMap.put("extend",paramObj.optString("extend"));
			Gson gson = new Gson();
			String postParam = gson.toJson(paramMap);
			doReport(context, url,postParam,gameCode,type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * doReport:(上报日志，失败时重试，超过次数后不再重复). <br/> 
	 * 
	 * @param activity
	 * @param url
	 * @param params
	 * @param game
	 * @param type
	 */
	private static void doReport(final Activity activity, final String url,final String params,final String game,final int type) {
		
		if (mExecutor == null) {
			mExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
					new SynchronousQueue<Runnable>());
		}
		
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				BaseUtil.logDebugMsg(ConstantUtil.TAG, "logMonitor param = " + params);
				// The JSON text becomes one form field, params=..., with Uri.encode
				// percent-encoding it.
				String param = "params=" + Uri.encode(params);
				String result = HttpUtil.httpPost(url, param, BaseConstantUtil.TIMEOUT_DEFAULT);
				try {
					// A reply that is not JSON, or that lacks status, throws JSONException here.
					// That ends the chain with no retry and no activation flag written.
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					if ("success".equals(status)) {
						BaseUtil.logDebugMsg(ConstantUtil.TAG, "logMonitor report success");
						// For games listed in ACTIVATE_GAMES, an activation event (type 1) stores
						// 2 under ACTIVATE_REPORT_KEY.
						if(Arrays.asList(SdkConstant.ACTIVATE_GAMES).contains(game)){
							if(type == 1){
								SharedPreferencesUtil.put(activity, SdkConstant.ACTIVATE_REPORT_FILE, SdkConstant.ACTIVATE_REPORT_KEY, 2);
							}
						}
					}else{
						// The post-decrement tests 3, 2, 1 and then 0. A run of failures therefore
						// gives the first attempt plus three retries. On the fourth failure the
						// counter ends at -1 and the chain stops, and it still stores 2 for
						// activation just as success does.
						if(TIMES_PUSH-- < 1){
							BaseUtil.logDebugMsg(ConstantUtil.TAG, "logMonitor report fail "+jsonObject.getString("message"));
							if(Arrays.asList(SdkConstant.ACTIVATE_GAMES).contains(game)){
								if(type == 1){
									SharedPreferencesUtil.put(activity, SdkConstant.ACTIVATE_REPORT_FILE, SdkConstant.ACTIVATE_REPORT_KEY, 2);
								}
							}
						}else{
							// Each retry submits a new task to the pool at once, with no delay
							// between attempts.
							doReport(activity, url,params,game,type);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	
	/**
	 * Builds the fields common to every monitor event. createDate is formatted once and used both
	 * as a field and inside the MD5 sign, so the two always reflect the same second.
	 */
	private static Map getSDKParams(Activity context, String signKey, String game, String channelNo){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		String createDate = DateUtil.getTimeFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
		String sign = MD5Util.getMD5(signKey + LOG_MONITOR_KEY + createDate);
		paramsMap.put("gameType", 1);
		paramsMap.put("gameCode", game);
		paramsMap.put("sign",sign);
		paramsMap.put("createDate",createDate);
		paramsMap.put("channel",channelNo);
		paramsMap.put("osVer",PhoneUtil.getOsVersion());
		paramsMap.put("terminInfo",PhoneUtil.getDeviceMODEL());
		paramsMap.put("mac",PhoneUtil.getMac(context));
		// The game code "wd" takes its imei from PhoneUtil.getWdImei instead of getImei.
		if("wd".equals(game)){
			paramsMap.put("imei",PhoneUtil.getWdImei(context));
		}else{
			paramsMap.put("imei",PhoneUtil.getImei(context));
		}
		paramsMap.put("ua",PhoneUtil.getUa(context));
		return paramsMap;
	}
	
}
