/*
 * Wraps android.util.Log so that error and debug messages are written only when the configured log
 * switch reads ON, in any letter case. The switch is read from properties on first use and cached
 * in a static field.
 */
package com.pritatix.sdk.util;

import android.util.Log;

/**
 * Description : 基础工具类, - (提供基础的功能，不依赖任何框架或框架相关功能实现的工具) 
 * - 1、日志<br/> 
 */
public class BaseUtil {
	
	/**
	 * Cached upper-case switch value. It is re-read whenever it is empty, so an empty property is
	 * looked up again on every logging call.
	 */
	private static String logSwitch;

	public static void configLog(){
		logSwitch =PropertiesUtil
				.getPropertiesValue(PropertiesUtil.LOG_SWITCH).toUpperCase();
	}
	public static void logErrorMsg(String tag,String msg,Exception exception){
		if (StringUtil.isEmpty(logSwitch)) {
			configLog();
		}
		if ("ON".equals(logSwitch)) {
			if (exception == null) {
				Log.e(tag, msg);
			} else {
				Log.e(tag, msg, exception);
			}
		}
	}
	public static void logErrorMsg(String tag,String msg){
		if (StringUtil.isEmpty(logSwitch)) {
			configLog();
		}
		if ("ON".equals(logSwitch)) {
			Log.e(tag, msg);
		}
	}
	public static void logDebugMsg(String tag,String msg,Exception exception){
		if (StringUtil.isEmpty(logSwitch)) {
			configLog();
		}
		if ("ON".equals(logSwitch)) {
			Log.d(tag, msg, exception);
		}
	}
	
	public static void logDebugMsg(String tag,String msg){
		if (StringUtil.isEmpty(logSwitch)) {
			configLog();
		}
		if ("ON".equals(logSwitch)) {
			Log.d(tag, msg);
		}
	}

}
