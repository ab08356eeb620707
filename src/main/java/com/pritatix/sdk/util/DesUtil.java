/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding. Both directions build
 * their cipher through getCipher, use UTF-8 for the plain text and Base64 without line wraps for
 * the cipher text.
 */
package com.pritatix.sdk.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密，密钥取前8个字节，密文为Base64；失败时返回null
 */
public class DesUtil {

	public static String encrypt(String text, String key) {
		try {
			// Any exception here leads to null, including a null text or key.
			byte[] result = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("utf-8"));
			return Base64.encodeToString(result, Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	public static String decrypt(String text, String key) {
		try {
			// A wrong key or corrupted input normally fails the padding check and also returns
			// null; an empty result is not the sign of failure.
			byte[] result = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
			return new String(result, "utf-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher getCipher(int mode, String key) throws Exception {
		// DES takes exactly 8 key bytes. copyOf pads a shorter key with zero bytes and cuts a
		// longer one: "abc" becomes its 3 bytes plus 5 zeros, and any two keys that share their
		// first 8 UTF-8 bytes act as the same key.
		DESKeySpec keySpec = new DESKeySpec(Arrays.copyOf(key.getBytes("utf-8"), 8));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
		return cipher;
	}
}
