package com.cysalia.marcelo.voxelroad.plus.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values with AES under a key bound to the salt, the application and the device. Each
 * value carries a header and its preference key, so a value copied from another key, another
 * device or made by hand fails unobfuscate.
 */
public class AESObfuscator implements Obfuscator {

	private static final String UTF8 = "UTF-8";
	private static final String KEYGEN_ALGORITHM = "PBKDF2WithHmacSHA1";
	private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
	/**
	 * Changing ITERATIONS or KEY_BITS changes the key, and every stored value stops decrypting.
	 */
	private static final int ITERATIONS = 1024;
	private static final int KEY_BITS = 256;
	private static final String HEADER = "com.cysalia.marcelo.voxelroad.AESObfuscator-1|";

	private final Cipher mEncryptor;
	private final Cipher mDecryptor;

	/**
	 * The AES key comes from PBKDF2 over applicationId and deviceId with the given salt; the IV is
	 * the first 16 bytes of SHA-256 of the salt, so the same inputs always give the same output.
	 */
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance(KEYGEN_ALGORITHM);
			// Joined without a separator, so "ab" + "c" and "a" + "bc" give the same key.
			PBEKeySpec keySpec = new PBEKeySpec((applicationId + deviceId).toCharArray(), salt,
					ITERATIONS, KEY_BITS);
			SecretKey tmp = factory.generateSecret(keySpec);
			SecretKey secret = new SecretKeySpec(tmp.getEncoded(), "AES");
			// Only the spec's copy of the password is cleared. The key is already derived.
			keySpec.clearPassword();

			// 16 bytes is the AES block size, which CBC requires of the IV.
			byte[] iv = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(salt), 16);

			mEncryptor = Cipher.getInstance(CIPHER_ALGORITHM);
			mEncryptor.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(iv));
			mDecryptor = Cipher.getInstance(CIPHER_ALGORITHM);
			mDecryptor.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(iv));
		} catch (GeneralSecurityException e) {
			// AES and PBKDF2 are standard on every JDK and Android, so this means a broken runtime.
			throw new RuntimeException("Invalid environment", e);
		}
	}

	/**
	 * Synchronized because one Cipher serves every call. Concurrent doFinal calls on it would mix
	 * their states.
	 */
	@Override
	public synchronized String obfuscate(String original, String key) {
		// Null passes through both ways, so a missing value stays missing.
		if (original == null) {
			return null;
		}
		try {
			// For key "lvl" the plaintext is HEADER + "3:lvl" + original.
			return Base64.encode(mEncryptor.doFinal((prefix(key) + original).getBytes(UTF8)));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Invalid environment", e);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException("Invalid environment", e);
		}
	}

	@Override
	public synchronized String unobfuscate(String obfuscated, String key) throws ValidationException {
		if (obfuscated == null) {
			return null;
		}
		try {
			// A wrong key or altered bytes usually throw a padding error here, which becomes a
			// ValidationException below.
			String result = new String(mDecryptor.doFinal(Base64.decode(obfuscated)), UTF8);
			String pre = prefix(key);
			// A wrong AES key almost always fails the padding check above; the prefix catches the
			// rest, and values stored under another preference key.
			if (!result.startsWith(pre)) {
				throw new ValidationException("Header not found (invalid data or key)" + ":" +
						obfuscated);
			}
			// Only the stored value is returned, without the header and key.
			return result.substring(pre.length());
		} catch (Base64DecoderException e) {
			// Malformed Base64 and decryption failures both become ValidationException, with the
			// input appended.
			throw new ValidationException(e.getMessage() + ":" + obfuscated);
		} catch (GeneralSecurityException e) {
			throw new ValidationException(e.getMessage() + ":" + obfuscated);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Invalid environment", e);
		}
	}

	/**
	 * The key's length goes before it, so one key can never pass as the start of another.
	 */
	private static String prefix(String key) {
		// Key "ab" gives HEADER + "2:ab" and "abc" gives HEADER + "3:abc", so neither prefix
		// starts the other.
		return HEADER + key.length() + ":" + key;
	}
}
