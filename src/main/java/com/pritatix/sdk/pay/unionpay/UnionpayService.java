/*
 * Starts UnionPay checkout through UPPayAssistEx with the order's pay number in production mode.
 * onActivityResult maps the returned pay_result extra to "success", the localized cancel message
 * or the localized failure message. It returns null when no result is present.
 */
package com.pritatix.sdk.pay.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pritatix.sdk.pay.IPayService;
import com.pritatix.sdk.pay.PayBean;
import com.pritatix.sdk.util.ResUtil;
import com.unionpay.UPPayAssistEx;

public class UnionpayService implements IPayService {
	// 银联支付时，当前是否为测试模式
	// PAY_MODE表示是生产模式，TEST_MODE表示是测试模式（模拟器）
	public final static String PAY_MODE = "00";
	public final static String TEST_MODE = "01";

	public UnionpayService(Context context) {
	}

	@Override
	public void pay(final Activity activity, final PayBean paybean) {
		// pay may be called off the main thread, so the plugin is launched on the activity's UI
		// thread.
		activity.runOnUiThread(new Runnable() {
			public void run(){
				UPPayAssistEx.startPay(activity, null, null, paybean.getPayNo(), PAY_MODE);
			}
		});
	}

	@Override
	public String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		if (data == null) {
			// No intent means no result, so null is returned rather than a message.
			return null;
		}
		String str = data.getExtras().getString("pay_result");
		if(str == null){
			return null;
		}else if (str.equalsIgnoreCase("success")) {
			// 成功时返回约定的成功标记
			return "success";
		} else if (str.equalsIgnoreCase("cancel")) {
			return ResUtil.getString(activity, "lt_pay_cancel_msg");
		}
		// Any other value, including "fail", maps to the failure message; matching ignores case.
		return ResUtil.getString(activity, "lt_pay_fail_msg");
	}

	
}
