package com.renbenia.standalone.utils;

/**
 * Phone number helpers for the auth screens: the digits of a masked field, and a readable form
 * of an 11-digit number for the confirm-number dialog.
 */
public class PhoneUtils {

    /**
     * Keeps only the digits: "+1 (555) 123-4567" gives "15551234567".
     */
    public static String digits(String text) {
        if (text == null) return "";
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') digits.append(c);
        }
        return digits.toString();
    }

    /**
     * "15551234567" gives "+1 (555) 123-4567". Any other length is shown as "+" and its digits.
     */
    public static String formatPhone(String phone) {
        String d = digits(phone);
        if (d.length() != 11) return "+" + d;
        return "+" + d.charAt(0) + " (" + d.substring(1, 4) + ") " + d.substring(4, 7) + "-" + d.substring(7);
    }
}
