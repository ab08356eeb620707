/*
 * Reads SDK settings from properties files in the app's assets into one static Properties table,
 * created on first use by defaultProperties. getPropertiesValue and getPropertiesValues serve
 * values from that table. defaultProperties must run before any lookup; otherwise lookups return
 * an empty string or null. loadConfig and saveConfig work on separate files on disk and never
 * touch the shared table.
 */
package com.pritatix.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesUtil {
    public static String GAME = "game";
    public static String GAME_NAME = "gameName";
    public static String HAD_LOGINED = "logined";
    public static String NOLOGIN = "nologin";
    public static String LOADING = "loading";
    public static String SYSTEM_ERROR = "systemError";
    public static String LOG_SWITCH = "pritatixLog";
    public static String CHANNEL_TYPE = "channelType";
    
    private static PropertiesUtil _instance = null;
    private static Properties properties = null;
    private static String PROPERTY_NAME = "pritatix.properties";
    private static String PROPERTY_SDKCONFIG = "sdkConfig.properties";
    
    /**
     * An existing table is kept, so creating another instance would not discard values already
     * loaded.
     */
    public PropertiesUtil() {
        if(properties == null) {
            properties = new Properties();
        }
    }

    /**
     * Loads only on the first call of either overload; later calls return the same instance
     * without reading anything. Because _instance is set before loading, a failed read is never
     * retried, and a failure on the first file also skips the second.
     */
    public static synchronized PropertiesUtil defaultProperties(Context context) {
        try {
            if (_instance == null) {
                _instance = new PropertiesUtil();
                properties.load(context.getAssets().open(PROPERTY_NAME));
                // Loaded into the same table, so keys here override equal keys from
                // pritatix.properties.
                properties.load(context.getAssets().open(PROPERTY_SDKCONFIG));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return _instance;
    }
    
    public static synchronized PropertiesUtil defaultProperties(Context context, String propertyName) {
        try {
            if (_instance == null) {
                _instance = new PropertiesUtil();
                // A null or empty name falls back to pritatix.properties.
                if(propertyName != null && !"".equals(propertyName)) {
                    properties.load(context.getAssets().open(propertyName));
                }
                else {
                    properties.load(context.getAssets().open(PROPERTY_NAME));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return _instance;
    }

    public static String getPropertiesValue(String key) {
        String ret = "";
        try {
            String rawValue = properties.getProperty(key);
            
            if(!TextUtils.isEmpty(rawValue)) {
                // Properties.load reads bytes as ISO-8859-1, so UTF-8 text in the file arrives as
                // one char per byte. Re-encoding to those bytes and decoding them as UTF-8
                // restores the text: the two chars from bytes C3 A9 become é again. Missing or
                // empty keys, and a table never loaded, give an empty string.
                ret = new String(rawValue.getBytes("ISO-8859-1"), "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    public static String[] getPropertiesValues(String key, String split) {
        String[] values = null;
        
        String strConfig = PropertiesUtil.getPropertiesValue(key);
        if (TextUtils.isEmpty(strConfig)) {
            return null;
        }
        
        // split takes a regular expression. With "," the value "a, b ,c" becomes a, b and c after
        // trimming.
        values = strConfig.split(split);
        for (int i = 0; i < values.length; i++) {
            values[i] = values[i].trim();
        }
        
        return values;
    }
    
    public static Properties loadConfig(String path, String fileName) {
        Properties properties = new Properties();
        try {
            String fullPath = path + File.separator + fileName;
            
            File file = new File(fullPath);
            
            // A missing file or a failed read yields an empty or partly filled table rather than
            // an error.
            if(file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                properties.load(fis);
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
    
    public static boolean saveConfig(String path, String fileName, Properties properties) {
        boolean res = false;
        try {
            File pathFile = new File(path);
            if (!pathFile.exists()) {
                // mkdir creates only the last directory level. If the parent is missing, opening
                // the file fails and false is returned.
                pathFile.mkdir();
            }
            
            File file = new File(pathFile, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            
            FileOutputStream fos = new FileOutputStream(file);
            // Rewrites the whole file with the current contents of the given table.
            properties.store(fos, "");  
            fos.close();
            
            res = true;
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
