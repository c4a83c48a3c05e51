/*
 * Gzips a byte array in memory.
 */
package com.e.a.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class ByteStreams {

	/**
	 * Gzips the upload payload.
	 */
	public static byte[] compress(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(data);
			// close finishes the gzip stream and writes its trailer, so the bytes are only
			// complete after this call.
			gzip.close();
		} catch (IOException e) {
			// On failure, whatever bytes were already written are still returned.
			e.printStackTrace();
		}
		return out.toByteArray();
	}
}
