package com.e.analytics.core.header;

import android.content.Context;

import com.e.a.util.ByteConverter;
import com.e.analytics.Tracker;

import java.io.ByteArrayOutputStream;

/**
 * The two headers of an upload. Texts are written as u8 length + bytes.
 */
public class HeaderUtil {

	private static void writeText(ByteArrayOutputStream out, String text) {
		// Uses the platform default charset; a null text is written as "null". Bytes past 255 are
		// cut so the length fits one byte.
		byte[] bytes = String.valueOf(text).getBytes();
		int length = Math.min(bytes.length, 255);
		out.write(length);
		out.write(bytes, 0, length);
	}

	/**
	 * The public info block: the fields of HeaderInfo.
	 */
	public static byte[] getHeader(Context context) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String field : new HeaderInfo(context).fields) {
			writeText(out, field);
		}
		return out.toByteArray();
	}

	public static int getHeaderSize(Context context, boolean publicInfoChanged) {
		// Any count gives the same size, since the count always takes 2 bytes.
		return buildHeader(context, publicInfoChanged, 0).length;
	}

	/**
	 * The events header: a public-info flag, the app key, then a u16 count of sub packages.
	 */
	public static byte[] buildHeader(Context context, boolean publicInfoChanged, int count) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(publicInfoChanged ? 1 : 0);
		writeText(out, Tracker.getAppId());
		// Big-endian u16; a count above 65535 keeps only its low 16 bits.
		out.write(ByteConverter.toBytes(count, 2), 0, 2);
		return out.toByteArray();
	}
}
