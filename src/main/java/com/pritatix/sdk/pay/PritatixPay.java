/*
 * A singleton that coordinates in-app payment. pay stores the order map, callback and activity. It
 * then either hands the order straight to a channel pay service, when properties name a channel
 * payment but no payWays, or opens PayActivity after a phone-state permission grant. sureOrder
 * then receives the chosen method, picks an endpoint, posts the order on a background thread,
 * parses the reply into a PayBean and passes it to that method's IPayService. isPaying blocks a
 * further order until paySuccessNotify or payFailNotify resets it on the UI thread.
 */
package com.pritatix.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pritatix.sdk.SdkConfigManager;
import com.pritatix.sdk.bean.BaseBean;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.pay.activity.PayActivity;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.HttpUtil;
import com.pritatix.sdk.util.MD5Util;
import com.pritatix.sdk.util.PermissionUtil;
import com.pritatix.sdk.util.PhoneUtil;
import com.pritatix.sdk.util.ProgressUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;
import com.pritatix.sdk.util.SharedPreferencesUtil;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class PritatixPay {
	private static final String TAG = PritatixPay.class.getSimpleName();

	private static PritatixPay mInstance = null;

	/**
	 * The caller's own order map; sureOrder adds chargeChannel, memo, payType, cookie and
	 * pritatixNo to this same map.
	 */
	private Map<String, Object> mPayInfo = null;

	private IPayService mIPayService = null;
	private IChannelPayService mChannelPayService = null;

	public static final int PAYWAY_ALIPAY = 0;
	public static final int PAYWAY_WECHATPAY = 1;
	public static final int PAYWAY_UNIONPAY = 2;

	public static final int MSG_PAY_SUCCESS = 0;
	public static final int MSG_PAY_FAIL = 1;

	/**
	 * Set when sureOrder starts a request and cleared only by paySuccessNotify and payFailNotify.
	 */
	private boolean isPaying = false;

	private boolean isChannelPayOnly = false;

	private String mChannelPayName;

	private boolean isPayLogin = false; // 支付登陆

	private IPayCallback mPayCallback;

	/**
	 * Index of the last built-in method chosen, saved per user on success.
	 */
	private int defaultPayWay = 0;

	private Activity mActivity;

	/**
	 * Properties are read once here, so the singleton keeps these values for its lifetime.
	 */
	private PritatixPay() {
		mChannelPayName = PropertiesUtil.getPropertiesValue("channelPay");

		if (TextUtils.isEmpty(PropertiesUtil.getPropertiesValue("payWays")) && !TextUtils.isEmpty(mChannelPayName)) {
			isChannelPayOnly = true;
		}
	}

	public static PritatixPay getInstance() {
		if (mInstance == null) {
			mInstance = new PritatixPay();
		}
		return mInstance;
	}

	public void pay(final Activity activity, Map<String, Object> payInfo, IPayCallback callback) {
		mPayInfo = payInfo;
		mPayCallback = callback;

		mActivity = activity;

		// Any non-null, non-empty value turns on pay-login mode, whatever its content; for
		// example, "false" still turns it on.
		if (mPayInfo.get("isPayLogin") != null && !"".equals(mPayInfo.get("isPayLogin"))) {
			isPayLogin = true;
		} else {
			isPayLogin = false;
		}

		if (isChannelPayOnly) {
			if (mChannelPayService == null) {
				mChannelPayService = PayServiceFactory.getInstance().getChannelPayService(activity);
			}
			if (mChannelPayService != null) {
				mChannelPayService.pay(activity, mChannelPayName, mPayInfo, mPayCallback);
			} else {
				payFailNotify(ResUtil.getString(activity, "lt_pay_error_msg"));
			}
		} else {

			// Both services are cleared, so onActivityResult and the lifecycle hooks reach no
			// service from an earlier order until sureOrder sets new ones.
			mIPayService = null;
			mChannelPayService = null;
			startPayActivity(activity);

		}
	}

	private void startPayActivity(final Activity activity) {
		// PayActivity opens only in the grant callback, and its result comes back with request
		// code 1.
		PermissionUtil.requestPermission(mActivity, PermissionUtil.CODE_READ_PHONE_STATE, ResUtil.getString(mActivity, "lt_request_permission_msg"),
                new PermissionUtil.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        Intent intent = new Intent();
                        intent.setClass(activity, PayActivity.class);
                        activity.startActivityForResult(intent, 1);
                    }
                });
	}

	public Map<String, Object> getPayInfo() {
		return mPayInfo;
	}

	public void sureOrder(final Activity activity, String payWay) {
		mActivity = activity;
		if (mPayInfo == null) {
			// 界面不能关闭
			payFailNotify(ResUtil.getString(activity, "lt_order_info_null_msg"));
		} else {
			String alipay = "alipay";
			String wechatpay = "wechatpay";
			String unionpay = "unionpay";

			String payApi = null;
			String memo;

			// chargeChannel first holds the raw payWay; each of the three built-in branches
			// overwrites it with its PayConstant channel code.
			mPayInfo.put("chargeChannel", payWay);
			if (alipay.equals(payWay)) {

				String aliPayUrl = SdkConfigManager.getInstanse().getUrlApi("aliPay");
				// An empty configured URL becomes null, so the later isEmpty check falls back to
				// the generic order API.
				payApi = !TextUtils.isEmpty(aliPayUrl) ? aliPayUrl : null;

				memo = PayConstant.PAY_CHANNEL_ALIPAY;
				defaultPayWay = PAYWAY_ALIPAY;

				mPayInfo.put("chargeChannel", PayConstant.PAY_CHANNEL_ALIPAY);

			} else if (wechatpay.equals(payWay)) {

				boolean isWXAppInstalledAndSupported = PhoneUtil.isWechatAvilible(activity);
				// Without WeChat the method returns before isPaying is set, after dismissing the
				// pay tip.
				if (!isWXAppInstalledAndSupported) {
					ProgressUtil.dismissPayTip();
					Toast.makeText(activity, "请安装微信后重试！", Toast.LENGTH_LONG).show();
					return;
				}

				String wechatPayUrl = SdkConfigManager.getInstanse().getUrlApi("wechatPay");
				payApi = !TextUtils.isEmpty(wechatPayUrl) ? wechatPayUrl : null;

				defaultPayWay = PAYWAY_WECHATPAY;
				memo = PayConstant.PAY_CHANNEL_WECHAT;
				mPayInfo.put("chargeChannel", PayConstant.PAY_CHANNEL_WECHAT);

			} else if (unionpay.equals(payWay)) {
				mPayInfo.put("unionVersion", "5.0.0");

				String unionPayUrl = SdkConfigManager.getInstanse().getUrlApi("unionPay");
				payApi = !TextUtils.isEmpty(unionPayUrl) ? unionPayUrl : null;

				defaultPayWay = PAYWAY_UNIONPAY;
				memo = PayConstant.PAY_CHANNEL_UNION;

				mPayInfo.put("chargeChannel", PayConstant.PAY_CHANNEL_UNION);

			} else {
				// Any other payWay goes to the channel pay service and skips both isPaying and the
				// order request below.
				if (mChannelPayService == null) {
					mChannelPayService = PayServiceFactory.getInstance().getChannelPayService(activity);
				}
				if (mChannelPayService != null) {
					mChannelPayService.pay(activity, payWay, mPayInfo, mPayCallback);

				} else {
					showPayResult(false, ResUtil.getString(activity, "lt_pay_error_msg"));
				}
				return;

			}
			if (!isPaying) {
				isPaying = true;
				mIPayService = PayServiceFactory.getInstance().getPayService(mActivity, payWay);

				// These are per-channel tweaks: one channel number gets memo set to the channel
				// code, and another gets chargeChannel reset to the raw payWay.
				if ("310002".equals(mPayInfo.get("channelNo"))) {
					mPayInfo.put("memo", memo);
				} else if ("130047".equals(mPayInfo.get("channelNo"))) {
					mPayInfo.put("chargeChannel", payWay);

				}

				// Pay-login orders always use the pay-login API and a cookie built from payType.
				// Other orders use the method-specific URL if one is set, else the generic order
				// API, with PayConstant defaults when config has none.
				if (isPayLogin) {
					mPayInfo.put("payType", memo);
					setPayLoginCookie(mPayInfo);
					payApi = SdkConfigManager.getInstanse().getUrlApi(PayConstant.PAY_LOGIN_API);
					if (payApi == null) {
						payApi = PayConstant.PRITATIX_PAY_LOGIN;
					}
				} else if (TextUtils.isEmpty(payApi)) {
					payApi = SdkConfigManager.getInstanse().getUrlApi(PayConstant.PAY_ORDER_API);
					if (payApi == null) {
						payApi = PayConstant.PRITATIX_PAY_ORDER;
					}
				}

				// payApi is a path appended to the configured pay base URL.
				final String payUrl = SdkConfigManager.getInstanse().getPayUrl() + payApi;
				ProgressUtil.showPayTip(activity, ResUtil.getString(activity, "lt_wait_order_msg"));
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The order is formatted off the UI thread; one channel number uses the
						// params={...} form instead of a query string.
						String param = payFormat(mPayInfo);
					
						if ("310002".equals(mPayInfo.get("channelNo"))) {
							param = payForeignFormat(mPayInfo);
						}
						
						BaseBean baseBean = HttpUtil.httpPostJson(BaseBean.class, payUrl, param,
								BaseConstantUtil.TIMEOUT_DEFAULT);
						// The suffix on each failure message tells the cases apart: -1 no reply,
						// -9 empty message, -10 unparsable PayBean, -11 no pay service.
						if (baseBean == null) {
							showPayResult(false,
									ResUtil.getString(mActivity, "lt_order_fail_msg") + "-1");
						} else if ("success".equals(baseBean.getStatus()) || "1".equals(baseBean.getStatus())) {
							String message = baseBean.getMessage();
							if (TextUtils.isEmpty(message)) {
								showPayResult(false, ResUtil.getString(mActivity, "lt_order_fail_msg")
										+ "-9");
							} else {
								PayBean payBean = null;
								try {
									payBean = new Gson().fromJson(message, PayBean.class);
								} catch (Exception e) {
									BaseUtil.logDebugMsg(ConstantUtil.TAG, "数据解析异常");
								}
								if (payBean == null) {
									showPayResult(false, ResUtil.getString(mActivity, "lt_order_fail_msg")
											+ "-10");
								} else {
									// The server's order number is written back into mPayInfo, and
									// display fields are copied from the order map into the
									// PayBean.
									mPayInfo.put("pritatixNo", payBean.getPritatixNo());
									payBean.setMoney(String.valueOf(mPayInfo.get("money")));
									payBean.setGameName(String.valueOf(mPayInfo.get("gameName")));
									payBean.setGameArea(String.valueOf(mPayInfo.get("gameArea")));
									payBean.setChannelNo(String.valueOf(mPayInfo.get("channelNo")));
									payBean.setProductName(String.valueOf(mPayInfo.get("productName")));
									payBean.setPayLogin(isPayLogin);
									if (mIPayService != null) {
										mIPayService.pay(mActivity, payBean);
									} else {
										showPayResult(false, ResUtil.getString(mActivity, "lt_pay_error_msg")
												+ "-11");
									}
								}
							}
						} else {
							String errMsg = baseBean.getMessage();
							try {
								// A non-zero numeric type is appended to the message; for example,
								// "fail" with type 3 shows "fail3". A missing or non-numeric type
								// leaves the message unchanged.
								int type = Integer.parseInt(baseBean.getType());
								if (type != 0) {
									errMsg += type;
								}
							} catch (Exception e) {

							}
							showPayResult(false, errMsg);
						}
					}
				}).start();
			}
		}
	}

	/**
	 * 根据订单信息计算支付登陆的cookie并写入订单信息
	 */
	public void setPayLoginCookie(Map<String, Object> payInfo) {
		// The hash input is username+game-channelNo*payType plus a fixed suffix, so payType must
		// already be in the map, as sureOrder puts it just before this call.
		String uinCookie = MD5Util.getMD5(payInfo.get("username") + "+" + payInfo.get("game") + "-"
				+ payInfo.get("channelNo") + "*" + payInfo.get("payType") + "/YOUR_COOKIE_KEY");
		payInfo.put("cookie", uinCookie);
	}

	public void paySuccessNotify() {
		
		// The cast requires username to be a String; the chosen method index is stored under it.
		String userId=(String)mPayInfo.get("username");
		SharedPreferencesUtil.put(mActivity, PayConstant.FILE_NAME,userId, Integer.valueOf(defaultPayWay));
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ProgressUtil.dismissPayTip();
				isPaying = false;
				if (mPayCallback != null) {
					mPayCallback.success();
				}
			}
		});
	}

	public void payFailNotify(final String err) {
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ProgressUtil.dismissPayTip();
					isPaying = false;
					if (mPayCallback != null) {
						mPayCallback.fail(err);
					}
					// The activity is dropped after a failure, so showPayResult and payFailNotify
					// do nothing until pay or sureOrder set it again.
					mActivity = null;
				}
			});
		}

	}

	private String payFormat(Map<String, Object> paramMap) {
		// Joins key=value pairs with &, URL-encoding values as UTF-8 but not keys. For example,
		// money 6 and gameName "a b" give money=6&gameName=a+b in map order. An encoding failure
		// stops the loop and keeps the pairs built so far.
		StringBuffer sbr = new StringBuffer("");
		try {
			for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
				if (!"".equals(sbr.toString())) {
					sbr.append("&");
				}
				sbr.append(entry.getKey());
				sbr.append("=");
				sbr.append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
			}
		} catch (Exception e) {
			BaseUtil.logErrorMsg(TAG, e.getMessage());
		}
		return sbr.toString();
	}
	
	private String payForeignFormat(Map<String, Object> paramMap){
		// Builds params={"k":"v",...} by hand: roleName and extInfo are URL-encoded, and other
		// values are escaped with JSONObject.quote, with its outer quotes removed.
		StringBuffer sbr=new StringBuffer("params={");
		try{
			for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
				if(sbr.toString().equals("params={")){
					sbr.append("\"");
					
				}else{
					sbr.append(",\"");
				}				
				sbr.append(entry.getKey());
				sbr.append("\"");
				sbr.append(":\"");
				if ("roleName".equals(entry.getKey()) || "extInfo".equals(entry.getKey())) {
					sbr.append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
					
				} else {
					String quoted = JSONObject.quote(String.valueOf(entry.getValue()));
					sbr.append(quoted, 1, quoted.length() - 1);
				}
				sbr.append("\"");
			}
		}catch(Exception e){
			e.printStackTrace();
			sbr.append("\"");
		}
		sbr.append("}");
		
		return sbr.toString();
	}

	public boolean isChannelPayOnly() {
		return isChannelPayOnly;
	}

	public String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		String result = null;
		// When both services are set, the channel service's result wins because it is checked
		// last.
		if (mIPayService != null) {
			result = mIPayService.onActivityResult(activity, requestCode, resultCode, data);
		}
		if (mChannelPayService != null) {
			result = mChannelPayService.onActivityResult(activity, requestCode, resultCode, data);
		}
		return result;
	}

	/**
	 * The stored activity is cast to PayActivity, so this must only be called while mActivity is a
	 * PayActivity.
	 */
	public void showPayResult(final boolean result, final String msg) {
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((PayActivity) mActivity).showPayResultPage(result, msg);
				}
			});
		}
	}

	/**
	 * Lifecycle hooks are forwarded only to a channel pay service, never to an IPayService.
	 */
	public void onResume() {
		if (mChannelPayService != null) {
			mChannelPayService.onResume();
		}
	}

	public void onPause() {
		if (mChannelPayService != null) {
			mChannelPayService.onPause();
		}
	}

	public void onRestart() {
		if (mChannelPayService != null) {
			mChannelPayService.onRestart();
		}
	}

	public void onStop() {
		if (mChannelPayService != null) {
			mChannelPayService.onStop();
		}
	}

	public void onStart() {
		if (mChannelPayService != null) {
			mChannelPayService.onStart();
		}
	}

	public void onDestroy() {
		if (mChannelPayService != null) {
			mChannelPayService.onDestroy();
		}
		// Also drops the activity, so results arriving after destruction are not shown.
		mActivity = null;
	}
}
