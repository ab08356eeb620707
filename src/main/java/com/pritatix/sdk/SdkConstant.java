/*
 * Shared constants for activation reporting, the two social-share plug-in names and the game keys
 * in the activation list.
 */
package com.pritatix.sdk;

public class SdkConstant {
	public static final String ACTIVATE_REPORT_FILE = "activate_report_file";
	public static final String ACTIVATE_REPORT_KEY = "activate_reported_type";
	
	public static final String SOCIAL_PLUG_QQ = "QQShare";
	public static final String SOCIAL_PLUG_WX = "WXShare";
	
	public static final String[] ACTIVATE_GAMES = {"wd","csj","lx","caveonline",};
}
