/*
 * Serves as the JavaScript bridge for the payment result page, holding the outcome and message
 * given to the constructor. close reports success or failure to PritatixPay and then finishes the
 * activity. The other methods supply the page with the message, the device language and localized
 * button labels.
 */
package com.pritatix.sdk.pay.object;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.pritatix.sdk.pay.PritatixPay;
import com.pritatix.sdk.util.PhoneUtil;
import com.pritatix.sdk.util.ResUtil;

import java.util.HashMap;
import java.util.Map;

public class PayResultObject {
	private boolean isSuccess;
	private String mPayMsg;
	private Activity mActivity;
	
	public PayResultObject(Activity activity, boolean result, String msg){
		this.isSuccess = result;
		this.mPayMsg = msg;
		this.mActivity = activity;
	}
	
	@JavascriptInterface
	public void close(){
		if(this.isSuccess)
			PritatixPay.getInstance().paySuccessNotify();
		else 
			PritatixPay.getInstance().payFailNotify(this.mPayMsg);
		this.mActivity.finish();
	}
	
	@JavascriptInterface
	public String getMessage(){
		// A null message becomes "", so the page never receives null.
		return this.mPayMsg == null ? "" : this.mPayMsg;
	}
	
	/**
	 * 获取语言
	 */
	@JavascriptInterface
	public String getLanguage(){
		return PhoneUtil.getLanguage(this.mActivity);
	}
	
	@JavascriptInterface
	public String getString(){
		// HashMap iteration order is unspecified, so the key order in the returned text can vary.
		Map<String, String> map = new HashMap<String, String>();
		map.put("success", ResUtil.getString(this.mActivity, "lt_success_text"));
		map.put("fail", ResUtil.getString(this.mActivity, "lt_fail_text"));
		map.put("close", ResUtil.getString(this.mActivity, "lt_close_text"));
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("{");
		for(Map.Entry<String, String> entry : map.entrySet()){
			strBuf.append("\"");
			strBuf.append(entry.getKey());
			strBuf.append("\":");
			strBuf.append("\"");
			strBuf.append(entry.getValue());
			strBuf.append("\",");
		}
		// Overwrites the trailing comma with '}'; the map always holds three entries, so that
		// comma exists, giving {"success":"…","fail":"…","close":"…"}.
		strBuf.setCharAt(strBuf.length() - 1, '}');
		return strBuf.toString();
	}
}
