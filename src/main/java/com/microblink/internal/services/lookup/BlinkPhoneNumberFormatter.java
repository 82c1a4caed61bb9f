/*
 * Prepares a phone number for store lookup by removing parentheses and hyphens. For example,
 * "(555) 123-4567" becomes "555 1234567", because spaces are kept.
 */
package com.microblink.internal.services.lookup;

import androidx.annotation.Nullable;

import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.phone.PhoneNumber;
import com.microblink.internal.phone.PhoneNumberFormatter;

public final class BlinkPhoneNumberFormatter implements PhoneNumberFormatter {

    @Override
    public @Nullable String format(@Nullable PhoneNumber phoneNumber) {

        // A null input, a null or empty number, or an exception gives null, which makes callers
        // skip the phone lookup.
        if (phoneNumber != null) {

            String number = phoneNumber.number();

            try {

                return StringUtils.isNullOrEmpty(number) ? null : number.replaceAll("[()-]", "");
            } catch (Exception e) {
                Timberland.e(e);
            }
        }

        return null;
    }
}
