/*
 * Static helpers: a Gson type for a map of string-to-string maps, a derived 32-character token
 * string, and a routine that strips the outer quotes of a quoted string and unescapes its
 * contents.
 */
package com.microblink.internal.services.amazon;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

public final class AmazonUtils {

    public static Type storedOrdersType() {
        return new TypeToken<Map<String, Map<String, String>>>() {
        }.getType();
    }

    public static String token() {
        // The joined literal is first shortened by the replacement, then its own length is
        // appended twice in decimal. The result is repeated until the builder holds exactly 32
        // characters, so the loop ends only if that length divides 32.
        String original = "brwf" + "wfbr";
        String val = original.replaceAll("wfwf", "wf");
        val += String.format(Locale.US, "%d", val.length()) + String.format(Locale.US, "%d", val.length());
        StringBuilder token = new StringBuilder();
        while (token.length() != 32) {
            token.append(val);
        }
        return token.toString();
    }

    /**
     * Assumes raw is wrapped in one character at each end and is at least two characters long; a
     * shorter string makes substring throw.
     */
    public static String unescaped(@NonNull String raw) {
        // remove prefix and suffix (wrapping quotes)
        String unescaped = raw.substring(1, raw.length() - 1);
        // unescape special chars
        unescaped = unescaped.replace("\\\\", "\\"); // backslashes
        // For example, the raw text "say \"hi\"", including its outer quotes, comes back as: say
        // "hi".
        unescaped = unescaped.replace("\\\"", "\""); // double quotes
        return unescaped;
    }

}
