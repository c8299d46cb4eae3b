package com.solrino.buyerphone.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The DES encoding of the protocol: the server's data with result 1, and the sign of the
 * UnionPay parameters, both with the user's key (its first 8 bytes are the DES key and the IV,
 * CBC with PKCS5 padding, text in UTF-8, Base64 outside).
 */
public class DESUtil {

	private static DESUtil sDesUtil;

	private final String mKey;

	private DESUtil(String key) {
		mKey = key;
	}

	/** The instance for key; a new key replaces the kept one. */
	public static synchronized DESUtil getInstance(String key) {
		if (sDesUtil == null || !sDesUtil.mKey.equals(key)) {
			sDesUtil = new DESUtil(key);
		}
		return sDesUtil;
	}

	/** Drops the kept instance. */
	public static synchronized void setDesUtil() {
		sDesUtil = null;
	}

	private Cipher cipher(int mode) throws Exception {
		byte[] key = new byte[8];
		byte[] bytes = mKey.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(bytes, 0, key, 0, Math.min(8, bytes.length));
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
				new IvParameterSpec(key));
		return cipher;
	}

	public String encrypt(String text) {
		try {
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)),
					Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String decrypt(String text) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
