/*
 * Wraps HttpURLConnection for GET, form POST, JSON parsing with Gson, and downloading to a file.
 * Every public method goes through read, which returns the body bytes of a 200 response and null
 * for any other status. Failures never throw: text methods return "", while JSON and file methods
 * return null, with a warning logged under ConstantUtil.TAG.
 */
package com.pritatix.sdk.util;

import android.util.Log;

import com.google.gson.Gson;
import com.pritatix.sdk.channel.ConstantUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP请求：失败时文本返回""，对象和文件返回null
 */
public class HttpUtil {

	public static String httpGet(String url, int timeout) {
		return request(url, null, timeout);
	}

	public static String httpPost(String url, String params, int timeout) {
		// A null params is turned into "", because read treats null as meaning GET; without this
		// swap, httpPost(url, null, t) would send a GET.
		return request(url, params == null ? "" : params, timeout);
	}

	public static <T> T httpPostJson(Class<T> clazz, String url, String params, int timeout) {
		// A failed request gives "", and Gson returns null for empty input, so the caller gets
		// null either way.
		return parse(clazz, httpPost(url, params, timeout));
	}

	public static <T> T httpGetJson(Class<T> clazz, String url, int timeout) {
		return parse(clazz, httpGet(url, timeout));
	}

	public static File httpGetFile(String path, String url, int timeout) {
		try {
			// A non-200 status gives null data, and no file is created then.
			byte[] data = read(url, null, timeout);
			if (data == null) {
				return null;
			}
			File file = new File(path);
			// An existing file at path is overwritten. The parent directory must already exist, or
			// the FileOutputStream constructor throws and null is returned.
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data);
			fos.close();
			return file;
		} catch (Exception e) {
			Log.w(ConstantUtil.TAG, "httpGetFile " + url + ": " + e);
			return null;
		}
	}

	private static <T> T parse(Class<T> clazz, String text) {
		try {
			return new Gson().fromJson(text, clazz);
		} catch (Exception e) {
			Log.w(ConstantUtil.TAG, "json parse fail: " + text + ": " + e);
			return null;
		}
	}

	private static String request(String url, String params, int timeout) {
		try {
			byte[] data = read(url, params, timeout);
			// A non-200 status also gives "", so callers cannot tell a failed status from an empty
			// 200 body.
			return data == null ? "" : new String(data, "utf-8");
		} catch (Exception e) {
			Log.w(ConstantUtil.TAG, "http request fail: " + url + ": " + e);
			return "";
		}
	}

	/**
	 * params为null时GET，否则以表单POST；非200时返回null
	 */
	private static byte[] read(String url, String params, int timeout) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// The same timeout, in milliseconds, applies to connecting and to each read; 0 means
			// no limit.
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoInput(true);
			if (params != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				// The body is sent as it is, so params must already be form-encoded, as
				// UserBean.toString produces it.
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
				OutputStream os = conn.getOutputStream();
				os.write(params.getBytes("utf-8"));
				os.close();
			}
			// For a non-200 status the response body is not read at all, so an error message from
			// the server is lost.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// The body is copied in 4096-byte chunks until read returns -1 at end of stream, so
			// any length fits, limited only by memory.
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			is.close();
			return bos.toByteArray();
		} finally {
			// The connection is released in the finally block on every path, including the early
			// return for a non-200 status and any exception.
			conn.disconnect();
		}
	}
}
