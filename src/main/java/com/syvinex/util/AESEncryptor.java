/*
 * Encrypts strings with AES-GCM under a key derived from a seed and packs the random 12-byte IV
 * ahead of the ciphertext and tag in one Base64 string, which decrypt splits again. Both build
 * their cipher through the same helper, so the seed must match, and a wrong seed or an altered
 * value makes doFinal throw an AEADBadTagException.
 */
package com.syvinex.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptor {
	private static final int IV_LENGTH = 12;
	
	public static String encrypt(String seed, String cleartext) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, seed, iv).doFinal(cleartext.getBytes("UTF-8"));
		byte[] result = new byte[IV_LENGTH + encrypted.length];
		System.arraycopy(iv, 0, result, 0, IV_LENGTH);
		System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
		return Base64.encodeToString(result, Base64.NO_WRAP);
	}
	
	public static String decrypt(String seed, String encrypted) throws Exception {
		byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
		// Twelve bytes or fewer leave no room for ciphertext; shorter than the IV plus the 16-byte
		// tag still fails in doFinal.
		if (data.length <= IV_LENGTH)
			throw new IllegalArgumentException("not an encrypted value");
		Cipher cipher = cipher(Cipher.DECRYPT_MODE, seed, Arrays.copyOf(data, IV_LENGTH));
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
	}
	
	// the key is the seed's SHA-256 hash, the same on every run and machine
	private static Cipher cipher(int mode, String seed, byte[] iv) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// Only the first 16 of the digest's 32 bytes are used, so the key is AES-128, with a
		// 128-bit tag.
		cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new GCMParameterSpec(128, iv));
		return cipher;
	}
}
