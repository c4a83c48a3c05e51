/*
 * Hashes a string's bytes in the platform default charset with MD5 and formats the digest as hex;
 * it returns an empty string if MD5 is unavailable.
 */
package gn.oversea.onlinewallpaper.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    //MD5，32位大写十六进制
    public static String md5Hex(String str){
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());

            StringBuffer buffer = new StringBuffer();
            byte[] bytes = md5.digest();
            for(int i=0;i<bytes.length;i++){
                int temp = bytes[i];
                // Java bytes are signed, so adding 256 maps -1 to 255 ("ff"); values below 16 get
                // a leading zero, so 10 becomes "0a".
                if(temp<0)temp+= 256;
                if(temp<16)buffer.append("0");
                buffer.append(Integer.toHexString(temp));
            }
            return buffer.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }
}
