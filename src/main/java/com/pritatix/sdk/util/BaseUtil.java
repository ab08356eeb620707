package com.pritatix.sdk.util;

import android.util.Log;

/**
 * Description : 基础工具类, - (提供基础的功能，不依赖任何框架或框架相关功能实现的工具) 
 * - 1、日志<br/> 
 */
public class BaseUtil {
	
	private static Log log;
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
				log.e(tag, msg);
			} else {
				log.e(tag, msg, exception);
			}
		}
	}
	public static void logErrorMsg(String tag,String msg){
		if (StringUtil.isEmpty(logSwitch)) {
			configLog();
		}
		if ("ON".equals(logSwitch)) {
			log.e(tag, msg);
		}
	}
	public static void logDebugMsg(String tag,String msg,Exception exception){
		if (StringUtil.isEmpty(logSwitch)) {
			configLog();
		}
		if ("ON".equals(logSwitch)) {
			log.d(tag, msg, exception);
		}
	}
	
	public static void logDebugMsg(String tag,String msg){
		if (StringUtil.isEmpty(logSwitch)) {
			configLog();
		}
		if ("ON".equals(logSwitch)) {
			log.d(tag, msg);
		}
	}

}
