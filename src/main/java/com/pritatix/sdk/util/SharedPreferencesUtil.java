/*
 * Writes and reads single typed values in a private SharedPreferences file chosen by the caller.
 * The runtime type of the value, or of the default on reads, picks the typed setter or getter.
 */
package com.pritatix.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

	/**
	 * 保存String、Integer、Boolean、Long或Float
	 */
	public static void put(Context context, String fileName, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		// Integer, Boolean, Long and Float keep their own type. Anything else, null included, is
		// stored as its String.valueOf text, and commit writes it before the method returns.
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.commit();
	}

	/**
	 * 读取与默认值同类型的值
	 */
	public static Object get(Context context, String fileName, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// The default must have the stored type. For example, put(..., 2) followed by get(..., 0)
		// returns Integer 2, while a stored value of another type makes the SharedPreferences
		// getter throw ClassCastException.
		if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		return sp.getString(key, (String) defaultValue);
	}
}
