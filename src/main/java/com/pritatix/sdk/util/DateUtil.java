/*
 * Static helpers that format a Date as text and parse text back into a Date. Each call builds a
 * new SimpleDateFormat, and missing input gives an empty string or null.
 */
package com.pritatix.sdk.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	@SuppressLint("SimpleDateFormat")
    public static String getDateStrCompact(Date date){
        if(date == null){
        	// Unlike getTimeFormat, a null date yields an empty string rather than null.
        	return "";
        }
        // The pattern gives eight digits with no separators: the year padded to four digits, and
        // the month and day to two each.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return formatter.format(date);
    }

	@SuppressLint("SimpleDateFormat")
	public static Date getDateFromString(String dateString , String formatString){
        // Parsing uses the device's default locale, while both formatters here pin Locale.CHINA.
        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
        try {
	        	if(dateString == null || "".equals(dateString)){
	        		return null;
	        	}
			return formatter.parse(dateString);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;
    }
	
	@SuppressLint("SimpleDateFormat")
	public static String getTimeFormat(Date date , String format){
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
        try {
	        	if(date != null){
	        		return formatter.format(date);
	        	}
        } catch (Exception e) {
			e.printStackTrace();
		}
        return null;
    }
}
