/*
 * Small string helpers: a null-or-zero-length check, and hex text produced by MD5Util.encodeHex.
 */
package com.pritatix.sdk.util;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 字节数组转十六进制字符串
	 */
	public static String toHexString(byte[] bytes) {
		return MD5Util.encodeHex(bytes);
	}
}
