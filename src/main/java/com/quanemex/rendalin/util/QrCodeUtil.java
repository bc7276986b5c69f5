/*
 * Turns the raw text of a scanned code back into the text it carries, by Base64-decoding it and
 * reading the bytes as UTF-8.
 */
package com.quanemex.rendalin.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * A mirror's QR code carries its pairing data as Base64 of a JSON text.
 */
public class QrCodeUtil {

    /**
     * The text carried by a scanned code, or "" when it is not Base64.
     */
    public static String decode(String raw) {
        try {
            return new String(Base64.decode(raw, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            // Base64.decode throws IllegalArgumentException on malformed input, so the caller gets
            // an empty string instead of an exception.
            return "";
        }
    }
}
