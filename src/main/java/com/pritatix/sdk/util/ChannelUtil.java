/*
 * Maps channel identifiers to channel names through two tables: six-digit numeric strings through
 * one, and small integer channel types through the other. Both tables are filled once in the
 * static initializer, and a lookup miss returns null.
 */
package com.pritatix.sdk.util;

import java.util.HashMap;
import java.util.Map;

public class ChannelUtil {
	// 渠道SDK
	public final static String PRITATIX_CHANNEL = "110001";
	/**
	 * Keys are strings, so "110001" matches, but the int 110001 goes to the other overload and
	 * finds nothing.
	 */
	static Map<String, String> mChannelMap = new HashMap<String, String>();
	/**
	 * Only types 1 and 2 are present, so any other type returns null.
	 */
	static Map<Integer, String> mChannelTypeMap;
	static{
		mChannelMap.put(PRITATIX_CHANNEL, "Pritatix");
		mChannelMap.put("130009", "M4399");
		mChannelMap.put("120003", "Anzhi");
		mChannelMap.put("110005", "Baidu");
		mChannelMap.put("130007", "Coolpad");
		mChannelMap.put("110004", "Dl");
		mChannelMap.put("130024", "Douyu");
		mChannelMap.put("130005", "Huawei");
		mChannelMap.put("130003", "Jinli");
		mChannelMap.put("120001", "Ysdk");
		mChannelMap.put("130001", "Lenovo");
		mChannelMap.put("130023", "Ly");
		mChannelMap.put("130011", "Mz");
		mChannelMap.put("130002", "Oppo");
		mChannelMap.put("110002", "Qihoo");
		mChannelMap.put("110003", "Uc");
		mChannelMap.put("130008", "Vivo");
		mChannelMap.put("120002", "Wandou");
		mChannelMap.put("110006", "Xiaomi");
		mChannelMap.put("130045", "Xiaowo");
		mChannelMap.put("130013", "Ydmg");
		mChannelMap.put("130019", "Yiwan");
		mChannelMap.put("130025", "Yy");
		mChannelMap.put("130026", "Mangguo");
		mChannelMap.put("130044", "Iapppay");
		mChannelMap.put("130047", "Ydmm");
		mChannelMap.put("130048", "Yod");
		mChannelMap.put("130049", "Dianhun");
		mChannelMap.put("130050", "Gamecat");
		mChannelTypeMap = new HashMap<Integer, String>();
		mChannelTypeMap.put(1,"Googleplay");
		mChannelTypeMap.put(2,"Facebook");
		
	}
	public static String getChannelName(String channelNo)
	{
		return mChannelMap.get(channelNo);
	}
	public static String getChannelName(int channelType){
		return mChannelTypeMap.get(channelType);
	}
}
