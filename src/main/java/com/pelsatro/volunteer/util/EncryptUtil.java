/*
 * Returns the MD5 digest of a string as lowercase hex, or an empty string if hashing fails.
 */
package com.pelsatro.volunteer.util;

import java.security.MessageDigest;

public class EncryptUtil {

    public static String md5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bs = md5.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bs) {
                // Masking makes the byte unsigned, and a single-digit value gets a leading 0, so
                // each byte becomes exactly two hex characters.
                int v = b & 255;
                String hv = Integer.toHexString(v);
                if (hv.length() == 1) {
                    stringBuffer.append("0" + hv);
                } else {
                    stringBuffer.append(hv);
                }
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
