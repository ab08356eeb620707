/*
 * Contract for a channel's own payment: pay starts a payment and reports through IPayCallback,
 * onActivityResult handles the returning intent, and the remaining methods forward the host
 * Activity's lifecycle events.
 */
package com.pritatix.sdk.pay;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * 渠道专用支付（由 pay.channelpay.ChannelpayService 实现）
 */
public interface IChannelPayService {
	void pay(Activity activity, String payWay, Map<String, Object> payInfo, IPayCallback callback);

	/**
	 * The result is a String and not void, so an implementation can hand text back to the caller
	 * for the activity result it handled.
	 */
	String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onStart();

	void onResume();

	void onPause();

	void onRestart();

	void onStop();

	void onDestroy();
}
