/*
 * Serializes any object to a JSON string with a fresh Gson instance.
 */
package com.pritatix.sdk.util;

import com.google.gson.Gson;

public class ObjectUtil {

	public static String toJson(Object object) {
		return new Gson().toJson(object);
	}
}
