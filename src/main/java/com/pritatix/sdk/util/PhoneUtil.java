/*
 * Reads device facts for requests and layout: IMEI, MAC, Android ID, locale, OS version, model,
 * user agent, whether one app is installed, the display cutout and the status bar height. Methods
 * that depend on system services or permissions catch exceptions and return "" instead of
 * throwing. getWdImei combines getImei and getUniqueSerial into one identifier.
 */
package com.pritatix.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowInsets;
import android.webkit.WebSettings;

import java.util.Locale;

/**
 * 设备信息；系统拒绝（无权限等）时返回""
 */
public class PhoneUtil {

	@SuppressLint({"HardwareIds", "MissingPermission"})
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the phone-state permission this call throws a SecurityException, so the
			// method returns "".
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 取不到imei时用设备唯一序列号代替
	 */
	public static String getWdImei(Context context) {
		String imei = getImei(context);
		// The Android ID is used only when the IMEI is empty. If both are unavailable the result
		// is "" too, so callers should expect an empty identifier.
		return StringUtil.isEmpty(imei) ? getUniqueSerial(context) : imei;
	}

	@SuppressLint("HardwareIds")
	public static String getMac(Context context) {
		try {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// A null connection info throws a NullPointerException, which is caught and also gives
			// "".
			String mac = wifiManager.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressLint("HardwareIds")
	public static String getUniqueSerial(Context context) {
		try {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return androidId == null ? "" : androidId;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getLanguage(Context context) {
		// This reads the deprecated locale field of the current Configuration, that is, the
		// primary locale only.
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	public static String getCountry(Context context) {
		return context.getResources().getConfiguration().locale.getCountry();
	}

	@SuppressWarnings("deprecation")
	public static void setLanguage(Context context, Locale locale) {
		Configuration config = context.getResources().getConfiguration();
		// The Configuration object returned by getResources is changed in place and then applied.
		// This affects resource lookups through this context's Resources, not the system locale.
		config.locale = locale;
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceMODEL() {
		return Build.MODEL;
	}

	public static String getUa(Context context) {
		try {
			return WebSettings.getDefaultUserAgent(context);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 是否安装了微信
	 */
	public static boolean isWechatAvilible(Context context) {
		try {
			// Only the fixed package name is checked: getPackageInfo throws NameNotFoundException
			// when no app with that name is installed. Any app installed under that name counts.
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 屏幕有刘海（挖孔）时需要避开状态栏
	 */
	public static boolean needFitNotchInScreen(Activity activity) {
		// Display cutouts exist from API 28 on; earlier versions always report no notch.
		if (Build.VERSION.SDK_INT >= 28) {
			WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
			// getRootWindowInsets is null until the decor view is attached, so calling this too
			// early returns false.
			return insets != null && insets.getDisplayCutout() != null;
		}
		return false;
	}

	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource is missing, and the height is then reported as
		// 0 pixels.
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}
}
