/*
 * Computes MD5 digests of a file's bytes or of a string's UTF-8 bytes. Both getMD5 overloads pass
 * the 16-byte digest to encodeHex, which turns it into 32 lowercase hex characters. Failures are
 * printed to the error stream and returned as a null result rather than thrown.
 */
package com.pritatix.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static final char[] hexDigits = { 
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
        'a', 'b', 'c', 'd', 'e', 'f' 
    };
    
    /**
     * Feeds the file to the digest in 8192-byte chunks, so large files never sit whole in memory.
     * Returns null if MD5 is unavailable, the file can't be opened or a read fails. Once the
     * stream is open, the finally block closes it on every path.
     */
    public static String getMD5(File file) {
        FileInputStream fis = null;
        String md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);

            byte[] buffer = new byte[8192];
            int length = -1;
            while ((length = fis.read(buffer)) != -1) {
                md.update(buffer, 0, length);
            }
            byte[] b = md.digest();
            md5 = encodeHex(b);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5;
    }
    
    /**
     * A null string throws inside the try block and is caught like any other failure, so the
     * method returns null.
     */
    public static String getMD5(String string) {
        String md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
        	byte[] inputData = string.getBytes("UTF-8");
            md.update(inputData, 0, inputData.length);
            byte[] b = md.digest();
            md5 = encodeHex(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    public static String encodeHex(byte[] bytes) {
        final int n = bytes.length;
        char[] chars = new char[2 * n];
        int i = 0;
        for (byte b : bytes) {
            // Before the shift the byte is sign-extended to an int, and the mask keeps only the
            // high nibble. For 0xAB (-85): the int is 0xFFFFFFAB, shifting gives 0x0FFFFFFA and
            // masking gives 0xA, so 'a' and then 'b' are written.
            chars[i++] = hexDigits[b >>> 4 & 0x0f];
            chars[i++] = hexDigits[b & 0x0f];
        }
        return new String(chars);
    }
}
