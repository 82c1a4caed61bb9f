/*
 * Turns OCR phone candidates into a PhoneMatch. Only the first candidate is used: its text has
 * parentheses and hyphens removed and is kept with the default country code.
 */
package com.microblink.internal.phone;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.internal.OcrPhone;

public final class PhoneMatchMapper implements Mapper<PhoneMatch, OcrPhone[]> {
    @NonNull
    private String formatPhone(@NonNull String phone) {
        // Spaces and other characters survive; for example "(555) 123-4567" becomes "555 1234567".
        phone = phone.replaceAll("[()-]", "");
        return phone;
    }

    @Override
    public @Nullable PhoneMatch transform(@NonNull OcrPhone[] ocrPhones) {
        if (ocrPhones.length > 0) {
            OcrPhone firstPhone = ocrPhones[0];
            PhoneNumber number = new PhoneNumber().number(formatPhone(firstPhone.itemText));
            return new PhoneMatch(number);
        }
        // An empty array yields null rather than a match with no number.
        return null;
    }
}
