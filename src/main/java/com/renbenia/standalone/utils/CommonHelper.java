/*
 * Computes an HMAC-SHA1 of a string under a key held in the class, encoding both as UTF-8, and
 * returns the 20-byte result as 40 lower-case hex characters.
 */
package com.renbenia.standalone.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Small shared helpers.
 */
public final class CommonHelper {

    private static final String HASH_KEY = "HASH_KEY_PLACEHOLDER";

    private CommonHelper() {
    }

    /** The HMAC-SHA1 of value under the app's hash key, as lower-case hex. */
    public static String hmacSha1(String value) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(HASH_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            // %02x keeps leading zeros, so byte 0x0a becomes "0a" and every byte gives exactly two
            // characters.
            for (byte b : mac.doFinal(value.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // Failures from the Mac lookup or init become an unchecked exception, so callers need
            // no try block.
            throw new IllegalStateException(e);
        }
    }
}
