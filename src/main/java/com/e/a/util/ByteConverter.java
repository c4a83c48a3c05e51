package com.e.a.util;

public class ByteConverter {

	/**
	 * The lowest n bytes of a value, big-endian.
	 */
	public static byte[] toBytes(long value, int n) {
		byte[] bytes = new byte[n];
		// Fills from the last byte: toBytes(0x1234, 2) gives {0x12, 0x34}; higher bytes are
		// dropped, and n = 0 gives an empty array.
		for (int i = n - 1; i >= 0; i--) {
			bytes[i] = (byte) value;
			value >>= 8;
		}
		return bytes;
	}
}
