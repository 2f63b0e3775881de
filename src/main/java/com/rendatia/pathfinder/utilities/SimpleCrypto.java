/*
 * encodePws and decodePws are inverses. Both rebuild the same key and IV from the constant seed on
 * every call, so anything this class encrypts can be decrypted by this class alone. Changing the
 * seed makes previously stored passwords undecryptable.
 */
package com.rendatia.pathfinder.utilities;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本机保存的密码的加密和解密：AES（CBC），密钥由种子的 SHA-256 摘要取前 16 字节，结果用 Base64 保存。
 */
public class SimpleCrypto {

	/** 密钥种子 */
	private static final String SEED = "com.rendatia.pathfinder.pwd";

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	/** 加密密码；空密码保存为 "" */
	public static String encodePws(String pwd) throws Exception {
		// Empty input skips the cipher, so an unset password round-trips as an empty string.
		if (pwd == null || pwd.length() == 0) {
			return "";
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key(), iv());
		return Base64.encodeToString(cipher.doFinal(pwd.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	/** 解密 encodePws 保存的密码；"" 解为 "" */
	public static String decodePws(String encoded) throws Exception {
		if (encoded == null || encoded.length() == 0) {
			return "";
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key(), iv());
		return new String(cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP)), "UTF-8");
	}

	private static SecretKeySpec key() throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(SEED.getBytes("UTF-8"));
		byte[] raw = new byte[16];
		// Bytes 0 to 15 of the 32-byte SHA-256 digest form a 128-bit AES key.
		System.arraycopy(digest, 0, raw, 0, 16);
		return new SecretKeySpec(raw, "AES");
	}

	private static IvParameterSpec iv() throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(SEED.getBytes("UTF-8"));
		byte[] raw = new byte[16];
		// The IV takes the other half of the digest, bytes 16 to 31, so key and IV never overlap.
		System.arraycopy(digest, 16, raw, 0, 16);
		return new IvParameterSpec(raw);
	}
}
