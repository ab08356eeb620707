/*
 * Reads facts about the running app's own package through PackageManager: digests of its signing
 * certificate as hex, the size and MD5 of the installed APK file, and its version name and code.
 * Every method except getApkSize catches failures and returns a fallback of an empty string, null
 * or -1.
 */
package com.pritatix.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;

public class ApkUtil {

	@SuppressLint("DefaultLocale")
	public static String getApkSign(Context context) {
		String sign = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature sig = pi.signatures[0];
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(sig.toByteArray());
			byte[] digest = md.digest();
			sign = StringUtil.toHexString(digest);
			if (sign != null) {
				sign = sign.toLowerCase();
			}
		} catch (Exception e) {
			e.printStackTrace();
			sign = "";
		}
		return sign;
	}
	
	/**
	 * Hashes the same certificate as getApkSign but with SHA-1. The hex case is whatever
	 * StringUtil produces, and failure returns null rather than an empty string.
	 */
	public static String getApkSHA1(Context context){
		String signStr = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature sig = pi.signatures[0];
			md.update(sig.toByteArray());
			byte[] digest = md.digest();
			signStr = StringUtil.toHexString(digest);
		} catch (Exception e) {
			e.printStackTrace();
			signStr = null;
		}
		return signStr;
	}
	
	/**
	 * 获取APK大小（以B为单位）
	 * 
	 * @param context
	 * @return
	 */
	public static int getApkSize(Context context) {
		// Scans the installed applications for this package and returns the length of its public
		// source APK. The long length is narrowed to int, so files past Integer.MAX_VALUE bytes
		// lose their high bits. Returns 0 if the package is not listed.
		List<ApplicationInfo> apks = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		String packageName = context.getPackageName();
		for(int i=0; i<apks.size(); i++)
		{
			ApplicationInfo applicationInfo = apks.get(i);
			if(applicationInfo.packageName.equals(packageName))
			{
				String packageFilepath = applicationInfo.publicSourceDir;
				File f = new File(packageFilepath);
				return (int) f.length();		
			}

		}
		return 0;
	}

	/**
	 * Uses the same scan as getApkSize but returns the lower-case MD5 of the APK file. A missing
	 * package or any exception gives an empty string.
	 */
	public static String getApkFileSign(Context context){
		try{
			List<ApplicationInfo> apks = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
			String packageName = context.getPackageName();
			for(int i=0; i<apks.size(); i++)
			{
				ApplicationInfo applicationInfo = apks.get(i);
				if(applicationInfo.packageName.equals(packageName))
				{
					String packageFilepath = applicationInfo.publicSourceDir;
					File f = new File(packageFilepath);
					return MD5Util.getMD5(f).toLowerCase();
				}
			}
			return "";
		}catch(Exception e){
		}
		return "";
	}

	/**
	 * 获取APK版本号
	 *
	 * @param context
	 * @return
	 */
	public static String getApkVersion(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		String version = "";
		try {
			packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);

			// Joins the name and the code with a dot, so name 1.2 and code 5 give "1.2.5". A null
			// name gives "null.5".
			version = packageInfo.versionName + "." + packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			version = "";
		}
		return version;
	}

	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		}catch (Exception e) {
			e.printStackTrace();
			versionName = "";
		}
		return versionName ;
	}

	/**
	 * Returns -1 when the package info cannot be read.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		}catch (Exception e) {
			e.printStackTrace();
			versionCode = -1;
		}
		return versionCode ;
	}

}
