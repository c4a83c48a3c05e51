/*
 * Applies an RC4-style stream cipher whose key is fixed at class load. The static block builds the
 * permutation in sBox once, and crypt XORs the input with the keystream derived from it. The same
 * call both encrypts and decrypts, and null input returns null.
 */
package com.e.a.util;

public class Rc4Cipher {

	private final static byte[] sBox = new byte[256];
	static {
		// 固定秘钥Key
		final byte[] fixedKEY = "RC4_KEY_PLACEHOLDER"
				.getBytes();
		for (int ii = 0; ii < 256; ii++) {
			sBox[ii] = (byte) ii;
		}
		if (fixedKEY == null || fixedKEY.length == 0) {
			throw new NullPointerException();
		}
		int j = 0;
		int k = 0;
		for (int i = 0; i < 256; i++) {
			j = (j + (fixedKEY[k] & 0xff) + (sBox[i] & 0xff)) & 0xff;
			byte s = sBox[i];
			sBox[i] = sBox[j];
			sBox[j] = s;
			k++;
			k %= fixedKEY.length;
		}
	}

	public static byte[] crypt(byte[] text) {
		byte[] mBox = new byte[256];
		// Each call works on a copy of sBox, so every message starts from the same keystream.
		System.arraycopy(sBox, 0, mBox, 0, 256);

		byte[] result = null;
		if (text == null) {
			return result;
		}
		result = new byte[text.length];
		int i = 0, j = 0, t = 0;
		for (int n = 0; n < text.length; n++) {
			i = (i + 1) & 0xff;
			j = (j + (mBox[i] & 0xff)) & 0xff;
			byte temp = mBox[i];
			mBox[i] = mBox[j];
			mBox[j] = temp;
			t = ((mBox[i] & 0xff) + (mBox[j] & 0xff)) & 0xff;
			result[n] = (byte) (text[n] ^ mBox[t]);
		}
		return result;
	}
}
