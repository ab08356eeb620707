/*
 * Looks up resources of the host app by name, reads version data from the package manager, and
 * builds asset URLs that prefer a language- or country-specific folder. Name lookups go through
 * Resources.getIdentifier with the app's package name. A missing name yields an empty string or id
 * 0 instead of an exception.
 */
package com.pritatix.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ResUtil {
    
    
    /**
     * 根据资源ID获取string中的内容
     * @param context
     * @param resid
     * @return
     */
    public static String getString(Context context, final int resid) {
        return context.getString(resid);
    }

    /**
     * 根据资源名获取string中的内容
     * @param context
     * @param name
     * @return
     */
    public static String getString(Context context, final String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "string",
                context.getPackageName());
        String value = "";
        // getIdentifier returns 0 when no string of that name exists, and that case becomes an
        // empty string.
        if (id == 0) {
            value = "";
        } else {
            value = context.getString(id);
            if (value == null) {
                value = "";
            }
        }
        return value;
    }


    /**
     * 获取资源ID
     * 
     * @param context
     * @param resType
     * @param resName
     * @return
     */
    public static int getResId(Context context, final String resType,
            final String resName) {
        Resources resources = context.getResources();
        // Returns 0 when no resource of that type and name exists.
        return resources.getIdentifier(resName, resType,
                context.getPackageName());
    }

    /**
     * 获取errorcode，对应于string.xml中的资源的ID。
     * 
     * @param context
     * @param errorcode
     * @return error的错误信息
     */
    public static String getErrorcodeString(Context context, String errorcode) {
        // Error codes map to string names with an lt_ prefix, so code 1001 reads the string
        // lt_1001.
        String name = "lt_" + errorcode;
        return getString(context, name);
    }

    /**
     * 读取assert文件的路径
     * 
     * @param context
     * @param configFilePath
     * @param configFileName
     * @param isInternational
     * @return
     */
    public static String getAssetFileUri(Context context,
            final String configFilePath, final String configFileName,
            boolean isInternational) {
        String path = configFilePath;
        String noErrorConfigFilePath;
        // The trailing slash lets folder names and the file name be appended directly.
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        noErrorConfigFilePath = path;
        if (isInternational) {
            AssetManager assetManager = context.getResources().getAssets();
            boolean existDefaultConfigFile = false;
            try {
                noErrorConfigFilePath = path + PhoneUtil.getLanguage(context)
                        + "/" + PhoneUtil.getCountry(context).toLowerCase();
                String[] files = assetManager.list(noErrorConfigFilePath);
                for (String file : files) {
                    if (configFileName.equals(file)) {
                        existDefaultConfigFile = true;
                        break;
                    }
                }
            } catch (IOException e) {
                // 读取失败时继续尝试下一个路径
            }

            // Tried only when the country folder did not list the file or could not be read.
            if (!existDefaultConfigFile) {
                try {
                    noErrorConfigFilePath = path + PhoneUtil.getLanguage(context);
                    String[] files = assetManager.list(noErrorConfigFilePath);
                    for (String file : files) {
                        if (configFileName.equals(file)) {
                            existDefaultConfigFile = true;
                            break;
                        }
                    }
                } catch (IOException e) {
                    // 读取失败时使用默认路径
                }
            }
            // The language-specific paths lack a trailing slash, so one is added only when a match
            // was found. Otherwise the base path is used, and it already ends in a slash.
            if (!existDefaultConfigFile) {
                noErrorConfigFilePath = path;
            } else {
                noErrorConfigFilePath += "/";
            }
        }

        return "file:///android_asset/" + noErrorConfigFilePath
                + configFileName;

    }

    /**
     * Get current app version code
     * 
     * @param context
     * @return
     */
    public static  int getVersionCode(Context context) {
        // Integer.MAX_VALUE is returned if the package lookup fails.
        int versionCode = Integer.MAX_VALUE;

        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Get current app version name
     * 
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // An empty string is returned when the package lookup fails.
        String versionName = "";

        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    // 将Bitmap实例转成PNG格式的byte[]
    public static byte[] bitmap2Bytes(Bitmap bm) {  
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
