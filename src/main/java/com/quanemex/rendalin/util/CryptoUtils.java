/*
 * Hashes the UTF-8 bytes of text with MD5 and returns them as 32 lower-case hex digits.
 */
package com.quanemex.rendalin.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The password transform: the server is sent and keeps the MD5 of a password, in lower-case hex.
 */
public class CryptoUtils {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into a value from 0 to 255, so -1 prints
                // as ff; %02x keeps the leading zero, so 10 prints as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so these checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
