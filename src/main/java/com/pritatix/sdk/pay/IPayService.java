/*
 * Contract for one payment method: start a payment from a PayBean and turn its activity result
 * into a string.
 */
package com.pritatix.sdk.pay;

import android.app.Activity;
import android.content.Intent;

public interface IPayService {
	public void pay(Activity activity, PayBean payBean);

	public String onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

}
