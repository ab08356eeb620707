/*
 * Holds the log tag that HttpUtil passes to Log.w and that RunAsUnity uses to pick out the SDK's
 * log lines.
 */
package com.pritatix.sdk.channel;

public class ConstantUtil {
	public static final String TAG = "PritatixSdk";
}
