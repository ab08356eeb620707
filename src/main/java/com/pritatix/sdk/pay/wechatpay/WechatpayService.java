package com.pritatix.sdk.pay.wechatpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pritatix.sdk.SdkConfigManager;
import com.pritatix.sdk.pay.IPayService;
import com.pritatix.sdk.pay.PritatixPay;
import com.pritatix.sdk.pay.PayBean;
import com.pritatix.sdk.pay.activity.PayActivity;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.HttpUtil;
import com.pritatix.sdk.util.ProgressUtil;
import com.pritatix.sdk.util.ResUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信服务  					
 */
public class WechatpayService implements IPayService{
	private String queryUrl;
	private String mPritatixNo;
	private String mChannelNo;
	private boolean isPayLogin = false;
	/**
	 * The context is ignored; all state comes from pay.
	 */
	public WechatpayService(Context context) {
	}
	
	@Override
	public void pay(final Activity activity, final PayBean paybean) {
		// With a null activity nothing is loaded and no result is reported.
		if (activity == null) {
			return;
		}
		mPritatixNo = paybean.getPritatixNo();
		mChannelNo = paybean.getChannelNo();
		isPayLogin = paybean.isPayLogin();
		activity.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				Map<String, String> extraHeaders = new HashMap<String, String>();
				extraHeaders.put ("Referer", "http://pay.example/"); 
				// The cast requires the activity to be a PayActivity; any other Activity throws a
				// ClassCastException.
				WebView webview = ((PayActivity)activity).getWebView();
				// Passing true also clears the disk cache, not only the memory cache.
				webview.clearCache(true);
				// the pay page is another site's: it gets no bridge of the recharge page
				webview.removeJavascriptInterface(BaseConstantUtil.JS_OBJECT);
				webview.loadUrl(paybean.getMweb_url(), extraHeaders);
				webview.setWebViewClient(new WebViewClient(){
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						boolean returnValue = false;
						//处理weixin:协议
						if (url.startsWith("weixin://wap/pay?")) {
							Intent intent = new Intent();   
						    intent.setAction(Intent.ACTION_VIEW); 
						    intent.setData(Uri.parse(url));
						    try {
						    	// If no app handles the scheme, failure is reported. Returning
						    	// true in both cases stops the WebView from loading the weixin:
						    	// URL itself.
						    	activity.startActivityForResult(intent, 0);
						    } catch (ActivityNotFoundException e) {
						    	PritatixPay.getInstance().showPayResult(false, ResUtil.getString(activity, "lt_pay_fail_msg"));
						    }
						    returnValue = true;
						} else {
							returnValue = super.shouldOverrideUrlLoading(view, url);
						}
					    return returnValue;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// Closes the wait tip shown below once the pay page has loaded.
						ProgressUtil.dismissWechatPayTip();
					}
					
					@Override
					public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {
						super.onReceivedError(view, errorCode, description, failingUrl);
					}
				});
				
				//进度提示框
				ProgressUtil.dismissPayTip();
				// Cancelling this tip finishes the activity and shows a cancel toast; no payment
				// result is reported on that path.
				ProgressUtil.showWechatPayTip(activity, 
						ResUtil.getString(activity, "lt_wait_page_load_msg"), 
						new DialogInterface.OnCancelListener() {		
					@Override
					public void onCancel(DialogInterface arg0) {
						activity.finish();
						//提示用户支付未完成
						Toast.makeText(activity, 
								ResUtil.getString(activity, "lt_pay_cancel_msg"), 
								Toast.LENGTH_SHORT).show();
					}
				});				
			}
		});
	}

	@Override
	public String onActivityResult(final Activity activity, int requestCode,
			int resultCode, Intent data) {
		// String.valueOf turns a missing config key into the text "null", which then becomes part
		// of the query path.
		Map<String, Object> configMap = SdkConfigManager.getInstanse().getPlugConfig("wechath5");
		final String payResult = String.valueOf(configMap.get("payResult"));    
		final String payResultChannel = String.valueOf(configMap.get("payResultChannel"));
		final String payLoginResult = String.valueOf(configMap.get("payLoginResult"));
		//进度提示框
		ProgressUtil.showTip(activity, ResUtil.getString(activity, "lt_wait_pay_result_msg"));
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A pay-login order is queried with pritatixNo only. Any other order uses the
				// channel-specific path when the channel is "310002", else the general path, with
				// the query string from WechatPayBean.toString().
				if (isPayLogin) {
					queryUrl	= SdkConfigManager.getInstanse().getPayUrl() + payLoginResult + "?pritatixNo=" + mPritatixNo;
				} else {
					//查询是否有支付结果
					WechatPayBean bean = new WechatPayBean();
					if("310002".equals(mChannelNo)){
						bean.setUrl(SdkConfigManager.getInstanse().getPayUrl() + payResultChannel);
					}else{
						bean.setUrl(SdkConfigManager.getInstanse().getPayUrl() + payResult);
					}
					bean.setChannelNo(mChannelNo);
					bean.setPritatixNo(mPritatixNo);
					queryUrl = bean.getUrl() + "?" + bean.toString();
					
				}
				//查询支付结果 ，3次机会
				String resultMsg = HttpUtil.httpGet(queryUrl, BaseConstantUtil.TIMEOUT_DEFAULT);
				if ((TextUtils.isEmpty(resultMsg)) || (!"success".equals(resultMsg))) {
					//3s重试
					SystemClock.sleep(3 * 1000);
					resultMsg = HttpUtil.httpGet(queryUrl, BaseConstantUtil.TIMEOUT_DEFAULT);
					if ((TextUtils.isEmpty(resultMsg)) || (!"success".equals(resultMsg))) {
						SystemClock.sleep(3 * 1000);
						resultMsg = HttpUtil.httpGet(queryUrl, BaseConstantUtil.TIMEOUT_DEFAULT);
					}
				}
				
				//取消进度提示框
				ProgressUtil.dismiss();
				
				//向游戏层通知支付结果
				if((!TextUtils.isEmpty(resultMsg)) && "success".equals(resultMsg)) {
					PritatixPay.getInstance().showPayResult(true, ResUtil.getString(activity, "lt_pay_success_msg"));
				} else {
					PritatixPay.getInstance().showPayResult(false, ResUtil.getString(activity, "lt_pay_query_fail_msg"));
				}
			}
		}).start();
		
		// Always returns null; the result reaches the caller only through showPayResult.
		return null;
	}
}
