/*
 * Serves as the JavaScript bridge for the web page where the user picks a payment channel. The
 * page reads order details from PritatixPay's pay-info map and settings from the properties file.
 * It records the user's choice in mPayWay through the choose methods, then calls sureOrder, which
 * passes that channel to PritatixPay. cancel instead reports a cancellation failure and closes the
 * activity.
 */
package com.pritatix.sdk.pay.object;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.pritatix.sdk.pay.PritatixPay;
import com.pritatix.sdk.util.PhoneUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;

import java.util.Map;

/**
 * @Description 与选择支付渠道的页面的网页交互对象
 * @Package com.pritatix.sdk.pay.object
 */
@SuppressLint("JavascriptInterface")
public class PayObject {
	private Activity mActivity;
	/**
	 * Starts as "wechatpay"; choosePayWay stores whatever string the page sends, without checking
	 * it.
	 */
	private String mPayWay;
	
	
	public PayObject(Activity activity){
		this.mActivity = activity;
		this.mPayWay = "wechatpay";
	}
	
	@JavascriptInterface
	public void sureOrder(){
		// The page must call a choose method first; otherwise the wechatpay default is submitted.
		PritatixPay.getInstance().sureOrder(this.mActivity, this.mPayWay);
	}
	
	@JavascriptInterface
	public void chooseAlipay(){
		this.mPayWay = "alipay";
	}
	
	@JavascriptInterface
	public void chooseUnionpay(){
		this.mPayWay = "unionpay";
	}
	
	@JavascriptInterface
	public void chooseWechatpay(){
		this.mPayWay = "wechatpay";
	}
	
	@JavascriptInterface
	public void choosePayWay(String payWay){
		this.mPayWay = payWay;
	}
	
	@JavascriptInterface
	public boolean showGameArea(){
		@SuppressWarnings("unchecked")
		Map<String, Object> orderInfo = PritatixPay.getInstance().getPayInfo();
		String showGameArea = null;
		if(orderInfo.get("showGameArea") != null){
			showGameArea = String.valueOf(orderInfo.get("showGameArea"));
		}
		// Returns true when the key is missing, empty or anything but "0"; a stored Integer 0
		// becomes "0" and gives false.
		return TextUtils.isEmpty(showGameArea) || !"0".equals(showGameArea);
	}
	
	@JavascriptInterface
	public String getUsername(){
		@SuppressWarnings("unchecked")
		Map<String, Object> orderInfo = PritatixPay.getInstance().getPayInfo();
		String username = null;
		if(orderInfo.get("username") != null){
			username = String.valueOf(orderInfo.get("username"));
		}
		// Falls back to roleName; if that is absent too, String.valueOf on null returns the text
		// "null".
		if(TextUtils.isEmpty(username)){
			username = String.valueOf(orderInfo.get("roleName"));
		}
		return username;
	}
	
	@JavascriptInterface
	public String getMoney(){
		@SuppressWarnings("unchecked")
		Map<String, Object> orderInfo = PritatixPay.getInstance().getPayInfo();
		String money = String.valueOf(orderInfo.get("money"));
		// Divides the stored hundredths by 100, e.g. 1050 gives "10.5"; a missing money value
		// makes parseDouble throw on "null".
		double moneyYuan = Double.parseDouble(money) / 100;
		return Double.toString(moneyYuan);
	}
	
	@JavascriptInterface
	public String getGameName(){
		@SuppressWarnings("unchecked")
		Map<String, Object> orderInfo = PritatixPay.getInstance().getPayInfo();
		// An absent key yields the string "null", not null.
		return String.valueOf(orderInfo.get("gameName"));
	}
	
	@JavascriptInterface
	public String getGameArea(){
		@SuppressWarnings("unchecked")
		Map<String, Object> orderInfo = PritatixPay.getInstance().getPayInfo();
		return String.valueOf(orderInfo.get("gameArea"));
	}
	
	@JavascriptInterface
	public String getPaywayName(){
		return this.mPayWay;
	}
	
	@JavascriptInterface
	public int getPayChannel(){
		String payChannel = PropertiesUtil.getPropertiesValue("payChannel");
		// Stays 1 when the property is absent or not an integer, since parse errors are swallowed.
		int count = 1;
		try{
			count = Integer.parseInt(payChannel);
		}catch(Exception e){}
		return count;
	}
	
	@JavascriptInterface
	public String getPayWays(){
		return PropertiesUtil.getPropertiesValue("payWays");
	}
	
	@JavascriptInterface
	public void cancel(){
		// The failure is reported before the activity finishes.
		PritatixPay.getInstance().payFailNotify(ResUtil.getString(this.mActivity, "lt_pay_cancel_msg"));
		this.mActivity.finish();
	}
	
	/**
	 * 获取语言
	 */
	@JavascriptInterface
	public String getLanguage(){
		return PhoneUtil.getLanguage(this.mActivity);
	}
	
}
