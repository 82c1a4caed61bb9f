package com.microblink.internal.phone;

import androidx.annotation.Nullable;

/**
 * Writes a phone number the way one lookup service expects it.
 */
public interface PhoneNumberFormatter {

    @Nullable String format(@Nullable PhoneNumber phoneNumber);
}
