/*
 * Computes a file's MD5 digest as an uppercase hex string, reading the file in 1024-byte chunks.
 */
package com.telnetia;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

final class Md5Util {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String fileMd5(String path) {
        int chunk = 1024;
        byte[] buffer = new byte[chunk];

        // Stays null if any step throws, for example on a missing file, because every exception is
        // swallowed.
        String md5str = null;
        try {
            InputStream inputStream = new FileInputStream(path);
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            int times;
            // read returns -1 at end of file, which ends the loop.
            while ((times = inputStream.read(buffer)) > 0) {
                md5.update(buffer, 0, times);
            }
            inputStream.close();
            md5str = toHex(md5.digest());
        } catch (Exception e) {
        }
        return md5str;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder stringbuilder = new StringBuilder(bytes.length << 1);

        for (int i = 0; i < bytes.length; ++i) {
            // Writes the high nibble and then the low nibble, so byte 0x3C gives "3C". That is two
            // chars per byte, or 32 for an MD5 digest.
            stringbuilder.append(HEX_DIGITS[(bytes[i] & 240) >>> 4]);
            stringbuilder.append(HEX_DIGITS[bytes[i] & 15]);
        }
        return stringbuilder.toString();
    }
}
