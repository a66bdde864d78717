package com.cysalia.marcelo.voxelroad.plus.utils;

/**
 * Standard Base64 alphabet with padding. The output is deterministic, since it also names
 * preference keys.
 */
public class Base64 {

	public static String encode(byte[] source) {
		// No line breaks. Every 3 bytes become 4 characters, so 16 bytes give 24.
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	public static byte[] decode(String s) throws Base64DecoderException {
		if (s == null) {
			throw new Base64DecoderException("null input");
		}
		try {
			// The basic decoder rejects line breaks and URL-safe characters.
			return java.util.Base64.getDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			throw new Base64DecoderException(e.getMessage());
		}
	}
}
