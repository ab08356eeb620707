/*
 * Pays through the Alipay SDK. pay closes the progress tip, then either reports a failure at once
 * when the bean has no order info or starts a background thread that runs PayTask.payV2 and
 * reports the result to PritatixPay.showPayResult. onActivityResult always returns null.
 */
package com.pritatix.sdk.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pritatix.sdk.pay.IPayService;
import com.pritatix.sdk.pay.PritatixPay;
import com.pritatix.sdk.pay.PayBean;
import com.pritatix.sdk.util.ProgressUtil;
import com.pritatix.sdk.util.ResUtil;

import java.util.Map;

public class AlipayService implements IPayService {

	private Activity mActivity;
	
	public AlipayService(Context context){
		
	}
	
	@Override
	public void pay(final Activity activity, final PayBean paybean){
		
		mActivity = activity;
		
		// 关闭等待对话框
		ProgressUtil.dismissPayTip(); 
		
		if (TextUtils.isEmpty(paybean.getOrderInfo())) {
			PritatixPay.getInstance().showPayResult(false, ResUtil.getString(activity, "lt_pay_fail_msg"));
		}else{

			final Runnable payRunnable = new Runnable() {
				@Override
				public void run() {
					PayTask alipay = new PayTask(activity);
					// payV2 returns only after the payment flow ends, handing back a key/value map
					// that PayResult parses.
					Map<String, String> result = alipay.payV2(paybean.getOrderInfo(), true);

					PayResult payResult = new PayResult(result);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						PritatixPay.getInstance().showPayResult(true, ResUtil.getString(activity, "lt_pay_success_msg"));
					} else {
						// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
						PritatixPay.getInstance().showPayResult(false, payResult.getMemo());
					}
				}
			};
			
			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}
	}

	@Override
	public String onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		return null;
	}
}
