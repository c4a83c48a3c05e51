/*
 * Builds hex MD5 digests: each of the 16 digest bytes becomes two lowercase hex digits, giving 32
 * characters.
 */
package com.e.analytics.util;

import java.security.MessageDigest;

/**
 * Hex MD5 of a text or of bytes.
 */
public class HashUtil {

	public static String md5(String text) {
		// The text is encoded with the platform's default charset.
		return md5(text.getBytes());
	}

	public static String md5(byte[] bytes) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				// Masking to the range 0 to 255 makes a byte such as -1 print as "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Returns "" if MD5 is unavailable.
			return "";
		}
	}
}
