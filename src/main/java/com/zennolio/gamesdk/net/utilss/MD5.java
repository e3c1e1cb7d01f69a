/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters, or an empty
 * string if hashing throws. XxHttpUtils uses it for the request sign.
 */
package com.zennolio.gamesdk.net.utilss;

import java.security.MessageDigest;

// MD5, and digest bytes as lowercase hex.
public class MD5 {

    public static String getMD5String(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x prints a Byte unsigned in two digits, so -1 gives ff and 10 gives 0a.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
