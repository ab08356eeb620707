/*
 * Stores and reads one string per key in a private SharedPreferences file named by the caller,
 * committing each write synchronously; a missing key reads as null.
 */
package com.pritatix.sdk.util;

import android.content.Context;

public class PreferencesUtil {

	public static void savePreferences(Context context, String fileName, String key, String value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getPreferences(Context context, String fileName, String key) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
	}
}
