/*
 * Loads the SDK's server addresses and its per-channel, plug-in and payment settings into one
 * shared instance. initConfig runs on a background thread. It first builds a fallback config from
 * the saved file or, failing that, from the encrypted properties entry. It then fetches a fresh
 * copy over HTTP and keeps it only when its MD5 token matches its payload. parseSdkConfig copies
 * whichever config is applied into URL fields and four name-to-value maps, which the getters read
 * afterwards. A fetched config whose token differs from the local one is saved for the next start,
 * and loadLocalSdkConfig fills the same state synchronously without any network request.
 */
package com.pritatix.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.pritatix.sdk.bean.SdkConfig;
import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.util.ApkUtil;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.DesUtil;
import com.pritatix.sdk.util.FileUtil;
import com.pritatix.sdk.util.HttpUtil;
import com.pritatix.sdk.util.JsonUtil;
import com.pritatix.sdk.util.MD5Util;
import com.pritatix.sdk.util.PropertiesUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SdkConfigManager {
	/**
	 * Created lazily by getInstanse, whose synchronized lock keeps two threads from creating two
	 * instances.
	 */
	private static SdkConfigManager mInstanse;
	
	/**
	 * Game key, read from properties once at construction; it names the properties entries for the
	 * local config and its version, and forms a path segment of the config URL.
	 */
	private String mGame = PropertiesUtil.getPropertiesValue("game");
	private String mApkSign;
	/**
	 * Fallback config: initConfig reports STATUS_INVALID and stops when it stays null, and its
	 * token decides whether a fetched config gets saved.
	 */
	private SdkConfig mLocalSdkConfig;
	/**
	 * These four maps are only ever added to, so a key absent from a later config keeps the value
	 * an earlier config gave it.
	 */
	private Map<String, String> mUrlApiMap = new HashMap<String, String>();
	private Map<String, String> mPlugConfigMap = new HashMap<String, String>();
	private Map<String, String> mChannelConfigMap = new HashMap<String, String>();
	private Map<String, String> mPayConfigMap = new HashMap<String, String>();

	private String payUrl;
	private String loginUrl;
	private String accountUrl;
	private String kernelUrl;
	private String logUrl;
	private String helpUrl;
	private String bbsUrl;

	/**
	 * File under the SDK folder of the app's files dir that holds a fetched config's raw response
	 * text, read back by getLocalSdkConfig.
	 */
	public static final String SDKCONFIG_SAVE_FILE = "sdkconfig.txt";
	/**
	 * initConfig passes SUCCESS to its callback once some config is applied, and INVALID when no
	 * local config could be built.
	 */
	public static final int STATUS_FAIL = 0;
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_INVALID = 2;
	/**
	 * Starting per-request HTTP timeout in milliseconds for the config fetch.
	 */
	public static final int TIMEOUT_DEFAULT =  3000;
	private SdkConfigManager() {
	}

	public static synchronized SdkConfigManager getInstanse() {
		if (mInstanse == null) {
			mInstanse = new SdkConfigManager();
		}
		return mInstanse;
	}

	/**
	 * The callback fires on the new thread, not the caller's, and at most once per call:
	 * STATUS_INVALID, or STATUS_SUCCESS as soon as either the fetched or the fallback config is
	 * applied.
	 */
	public void initConfig(final Context context,final Callable<Integer> callback) {
		new Thread(new Runnable(){

			@Override
			public void run() {
				// The local config is built only when none exists yet, so later calls and
				// loadLocalSdkConfig results are reused.
				if (mLocalSdkConfig == null ) {
					mLocalSdkConfig = getLocalSdkConfig(context);
				}
				
				if (mLocalSdkConfig == null) {
					if (callback != null) {
						callback.call(STATUS_INVALID);
					}
				}else {
					String version = PropertiesUtil.getPropertiesValue(mGame+"_version");
					String sdkConfigUrl = PropertiesUtil.getPropertiesValue("sdkConfigUrl");
					if (TextUtils.isEmpty(sdkConfigUrl)) {
						sdkConfigUrl = "http://config.example";
					}
					SdkConfig sdkConfig = null;
					int overTimeLimit = TIMEOUT_DEFAULT;
					StringBuffer url = new StringBuffer();
					// Request URL has the form base/game/version, with the version read from the
					// properties key made of the game key plus "_version".
					url.append(sdkConfigUrl).append("/")
						.append(mGame).append("/").append(version);
					long startTime = new Date().getTime();
					boolean isFinishParse = false;
					String strSdkConfig = "";
					// up to three attempts; fall back to the local config after the last failure or after 3 seconds
					for (int i = 0; i < 3; i++) {
						strSdkConfig = HttpUtil.httpGet(url.toString(), overTimeLimit);
						sdkConfig = verifyAndGetConfig(strSdkConfig);
						if (sdkConfig == null) {
							if (!isFinishParse) {
								// Fallback happens on the third failure, or earlier once 3000 ms
								// have passed since the first request; for example, a first
								// request that times out at 3000 ms falls back at once, and later
								// attempts may still replace the config.
								if(i == 2 || (new Date().getTime()-startTime) >= 3000){
									parseSdkConfig(mLocalSdkConfig);
									if (callback != null) {
										callback.call(STATUS_SUCCESS);
									}
									isFinishParse = true;
								}
							}else if (i < 2){
								// The timeout grows only after the fallback has already been
								// applied: in the example above, a failing second attempt raises
								// it from 3000 to 4000 ms for the third.
								overTimeLimit += 1000;
							}
						}else {
							// A verified fetch overwrites the values the fallback set, but the
							// callback is not called again if it already fired.
							parseSdkConfig(sdkConfig);
							if (!isFinishParse) {
								if (callback != null) {
									callback.call(STATUS_SUCCESS);
								}
							}
							break;
						}
					}
					
					if (sdkConfig != null) {
						// Tokens differ whenever the payloads differ, so an unchanged config is
						// not rewritten; the raw response is stored so that getLocalSdkConfig can
						// verify it exactly like a server reply.
						if(!sdkConfig.getToken().equals(mLocalSdkConfig.getToken())){
							String sdkPath = context.getFilesDir().getPath()
									+ "/" + BaseConstantUtil.PRITATIX_FILE_PATH;
							try {
								// A failed save is only logged; this run keeps using the fetched
								// config.
								FileUtil.saveData(strSdkConfig, sdkPath, SDKCONFIG_SAVE_FILE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					// Set only here, after the fetch loop, so getApkSign returns null until this
					// thread gets this far.
					mApkSign = ApkUtil.getApkFileSign(context);
				}
			}
		}).start();
	}
	
	/**
	 * Returns null unless the text is a JSON object whose token equals the MD5 of its SdkConfig
	 * string plus the salt and whose decrypted payload parses; the returned config carries that
	 * token.
	 */
	private SdkConfig verifyAndGetConfig(String strConfig) {
		SdkConfig sdkConfig = null;
		if (strConfig != null) {
			Map<String, Object> configMap = JsonUtil.fromJson(strConfig);
			if (configMap != null) {
				// an error reply lacks both: "null" matches no token
				String token = String.valueOf(configMap.get("token"));
				String strSdkConfig = String.valueOf(configMap.get("SdkConfig"));
				String md5 = MD5Util.getMD5(strSdkConfig+"YOUR_SIGN_SALT");
				if (md5 != null && md5.equals(token)) {
					String decryptSdkConfig = DesUtil.decrypt(strSdkConfig, "YOUR_DES_KEY");
					if (decryptSdkConfig != null) {
						sdkConfig = JsonUtil.fromJson(decryptSdkConfig, SdkConfig.class);
						if (sdkConfig != null) {
							sdkConfig.setToken(token);
						}
					}
				}
			}
		}
		return sdkConfig;
	}
	
	/**
	 * Prefers the saved response, verified like a server reply; if it is missing, unreadable or
	 * fails verification, it decrypts the properties entry named by the game key. That copy is not
	 * checked against any token; its token is computed the same way a server token is, so an
	 * identical server payload compares equal in initConfig.
	 */
	private SdkConfig getLocalSdkConfig(Context context) {
		String sdkPath = context.getFilesDir().getPath() + "/" + BaseConstantUtil.PRITATIX_FILE_PATH;
		String strSdkConfig = null;

		SdkConfig sdkConfig = null;
		try {
			strSdkConfig = FileUtil.loadData(sdkPath, SDKCONFIG_SAVE_FILE);
			sdkConfig = verifyAndGetConfig(strSdkConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (sdkConfig == null) {
			strSdkConfig = PropertiesUtil.getPropertiesValue(mGame);
			String decryptSdkConfig = DesUtil.decrypt(strSdkConfig, "YOUR_DES_KEY");
			if (decryptSdkConfig != null) {
				sdkConfig = JsonUtil.fromJson(decryptSdkConfig, SdkConfig.class);
				if (sdkConfig != null) {
					sdkConfig.setToken(MD5Util.getMD5(strSdkConfig+"YOUR_SIGN_SALT"));
				}
			}
		}
		
		return sdkConfig;
	}

	/**
	 * Copies the seven URLs as given, nulls included, and puts each list entry into its map; a
	 * null list leaves that map as it was.
	 */
	private void parseSdkConfig(SdkConfig sdkConfig) {
		payUrl = sdkConfig.getPayUrl();
		loginUrl = sdkConfig.getLoginUrl();
		accountUrl = sdkConfig.getAccountUrl();
		kernelUrl = sdkConfig.getKernelUrl();
		logUrl = sdkConfig.getLogUrl();
		helpUrl = sdkConfig.getHelpUrl();
		bbsUrl = sdkConfig.getBbsUrl();
		
		if (sdkConfig.getUrlApis() != null) {
			for (SdkConfig.Config config : sdkConfig.getUrlApis()) {
				mUrlApiMap.put(config.getName(), config.getValue());
			}
		}
		
		if (sdkConfig.getChannels() != null) {
			for (SdkConfig.Config config : sdkConfig.getChannels()) {
				mChannelConfigMap.put(config.getName(),config.getValue());
			}
		}
		
		if (sdkConfig.getPlugs() != null) {
			for (SdkConfig.Config config : sdkConfig.getPlugs()) {
				mPlugConfigMap.put(config.getName(),config.getValue());
			}
		}
		
		if (sdkConfig.getPayWays() != null) {
			for (SdkConfig.Config config : sdkConfig.getPayWays()) {
				mPayConfigMap.put(config.getName(),config.getValue());
			}
		}
	}
	
	/**
	 * Synchronous path with no network request; it leaves the URLs and maps untouched when no
	 * local config can be built.
	 */
	public void loadLocalSdkConfig(Context context) {
		mLocalSdkConfig = getLocalSdkConfig(context);
		if (mLocalSdkConfig != null) {
			parseSdkConfig(mLocalSdkConfig);
		}
	}

	public String getUrlApi(String key) {
		return mUrlApiMap.get(key);
	}
	
	public void setUrlApi(String key,String value) {
		mUrlApiMap.put(key, value);
	}
	
	/**
	 * Parses the stored JSON text on each call; when parsing gives null, it logs the name and
	 * returns a new empty map, so callers never receive null.
	 */
	public Map<String, Object> getChannelConfig(String name) {
		String config = mChannelConfigMap.get(name);
		Map<String, Object> map = JsonUtil.fromJson(config);
		if (map == null) {
			BaseUtil.logDebugMsg(ConstantUtil.TAG, name+"渠道获取配置参数失败");
			map = new HashMap<String, Object>();
		}
		return map;
	}
	
	/**
	 * Same lookup and empty-map fallback as getChannelConfig, over the plug-in entries.
	 */
	public Map<String, Object> getPlugConfig(String name) {
		String config = mPlugConfigMap.get(name);
		Map<String, Object> map = JsonUtil.fromJson(config);
		if (map == null) {
			BaseUtil.logDebugMsg(ConstantUtil.TAG, name+"插件获取配置参数失败");
			map = new HashMap<String, Object>();
		}
		return map;
	}
	
	/**
	 * Same lookup and empty-map fallback as getChannelConfig, over the payment entries.
	 */
	public Map<String, Object> getPayConfig(String name) {
		String config = mPayConfigMap.get(name);
		Map<String, Object> map = JsonUtil.fromJson(config);
		if (map == null) {
			BaseUtil.logDebugMsg(ConstantUtil.TAG, name+"支付方式获取配置参数失败");
			map = new HashMap<String, Object>();
		}
		return map;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public String getAccountUrl() {
		return accountUrl;
	}

	public void setAccountUrl(String accountUrl) {
		this.accountUrl = accountUrl;
	}

	public String getKernelUrl() {
		return kernelUrl;
	}

	public void setKernelUrl(String kernelUrl) {
		this.kernelUrl = kernelUrl;
	}

	public String getLogUrl() {
		return logUrl;
	}

	public void setLogUrl(String logUrl) {
		this.logUrl = logUrl;
	}

	public String getHelpUrl() {
		return helpUrl;
	}

	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}

	public String getBbsUrl() {
		return bbsUrl;
	}

	public void setBbsUrl(String bbsUrl) {
		this.bbsUrl = bbsUrl;
	}

	public String getApkSign() {
		return mApkSign;
	}
}
