/*
 * Builds MD5 tokens by joining inputs with fixed separators, usually with the current compact date
 * string from DateUtil, and hashing the result through MD5Util. Date-bearing tokens change
 * whenever that date string changes, even for identical inputs. The builders catch exceptions and
 * return an empty string, while Md5 hashes directly with MessageDigest and catches only a missing
 * algorithm.
 */
package com.pritatix.sdk.util;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class CookieUtil {
    /**
     * Appended after the other fields in createPayCookie.
     */
    public static final String PAY_COOKIE = "YOUR_PAY_COOKIE_KEY";

    /**
     * 生成支付cookie
     * @param sid
     * @param site
     * @param money
     * @return
     */
    public static String createPayCookie(String sid, String site, String money) {
        // Fields are joined with no separator, so sid "ab" with site "c" hashes the same as sid
        // "a" with site "bc".
        String str = sid + site + money;
        str += PAY_COOKIE;
        return MD5Util.getMD5(str);
    }

    /**
     * 加密mobile cookie
     *
     * @param deviceUID
     * @param key
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String encryptMobileCookie(String deviceUID, String key) {
        String rStr = "";
        try {
            StringBuffer sb = new StringBuffer("");
            // The input has the form (deviceUID%key%date). A null argument is appended as the text
            // null.
            sb.append("(").append(deviceUID).append("%").append(key).append("%").append(
                    DateUtil.getDateStrCompact(new Date())).append(")");
            rStr = MD5Util.getMD5(sb.toString());
        } catch (Exception ex) {

        }
        return rStr;
    }

    /**
     * 加密mobile cookie
     *
     * @param username
     * @param deviceUID
     * @param key
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String encryptMobileCookie(String username, String deviceUID, String key) {
        String rStr = "";
        try {
            StringBuffer sb = new StringBuffer("");
            // Puts the username in front of the device id, giving (username%deviceUID%key%date).
            sb.append("(").append(username).append("%").append(deviceUID).append("%")
                    .append(key).append("%").append(
                    DateUtil.getDateStrCompact(new Date())).append(")");
            rStr = MD5Util.getMD5(sb.toString());
        } catch (Exception ex) {

        }
        return rStr;
    }

    /**
     * 加密mobile cookie
     *
     * @param smsCode
     * @param key
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String encryptMobileCodeCookie(String smsCode, String key) {
        String rStr = "";
        try {
            StringBuffer sb = new StringBuffer("");
            // Only the code and the date go into the hash, giving (smsCode%date).
            sb.append("(").append(smsCode).append("%").append(
                    DateUtil.getDateStrCompact(new Date())).append(")");
            rStr = MD5Util.getMD5(sb.toString());
        } catch (Exception ex) {

        }
        return rStr;
    }

    /**
     * 加密公用cookie
     *
     * @param sign
     * @param key
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String encryptCommonCookie(String sign, String key) {
        String rStr = "";
        try {
            StringBuffer sb = new StringBuffer("");
            // Uses # separators with no brackets, giving sign#date#key, so the hash differs from
            // the bracketed formats for the same inputs.
            sb.append(sign).append("#").append(DateUtil.getDateStrCompact(new Date())).append(
                    "#").append(key);
            rStr = MD5Util.getMD5(sb.toString());
        } catch (Exception ex) {

        }
        return rStr;
    }

    /**
     * 加密公用cookie
     *
     * @param code
     * @param key
     * @return
     */
    public static String encryptMsg(String code, String key) {
        String rStr = "";
        try {
            StringBuffer sb = new StringBuffer("");
            // Has the same layout as the two-argument encryptMobileCookie, so a code and key hash
            // to the same value as an equal deviceUID and key on the same date.
            sb.append("(").append(code).append("%").append(key).append("%").append(
                    DateUtil.getDateStrCompact(new Date())).append(")");
            rStr = MD5Util.getMD5(sb.toString());
        } catch (Exception ex) {

        }
        return rStr;
    }

    /**
     * Hex-encodes the MD5 of the text's bytes in the platform default charset, two lower-case
     * digits per byte. A null input throws, because only NoSuchAlgorithmException is caught.
     */
    public static String Md5(String plainText) {

        String result = "";

        try {

            MessageDigest md = MessageDigest.getInstance("MD5");

            md.update(plainText.getBytes());

            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");

            for (int offset = 0; offset < b.length; offset++) {

                i = b[offset];

                // Bytes are signed, so -1 becomes 255 before formatting.
                if (i < 0)

                    i += 256;

                // Pads values below 16, so 10 becomes "0a", which keeps every byte two characters
                // wide.
                if (i < 16)

                    buf.append("0");

                buf.append(Integer.toHexString(i));

            }

            result = buf.toString();

        } catch (NoSuchAlgorithmException e) {

        }

        return result;

    }

    /**
     * Uses the same fields as the three-argument encryptMobileCookie but no date, giving
     * (username%deviceUID%key), so the hash stays the same from day to day.
     */
    @SuppressLint("DefaultLocale")
    public static String encryptLoginCookie(String username, String deviceUID, String key) {
        String rStr = "";
        try {
            StringBuffer sb = new StringBuffer("");
            sb.append("(").append(username).append("%").append(deviceUID).append("%")
                    .append(key).append(")");
            rStr = MD5Util.getMD5(sb.toString());
        } catch (Exception ex) {

        }
        return rStr;
    }

}
