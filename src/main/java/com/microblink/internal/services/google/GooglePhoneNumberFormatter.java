/*
 * Formats a phone number as a plus sign, then the country code, then the number with dashes turned
 * into spaces and parentheses removed. Null or empty input, or an exception, gives null.
 */
package com.microblink.internal.services.google;

import androidx.annotation.Nullable;

import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.phone.PhoneNumber;
import com.microblink.internal.phone.PhoneNumberFormatter;

public final class GooglePhoneNumberFormatter implements PhoneNumberFormatter {

    @Nullable
    @Override
    public String format(@Nullable PhoneNumber phoneNumber) {
        if (phoneNumber != null) {
            String number = phoneNumber.number();
            if (!StringUtils.isNullOrEmpty(number)) {
                try {
                    // For example, country code 1 and "(555)-123-4567" give "+1555 123 4567", with
                    // no separator after the country code.
                    number = number.replace("-", " ")
                            .replace("(", "")
                            .replace(")", "");

                    return GoogleServiceUtils.PLUS + phoneNumber.countryCode() + number;
                } catch (Exception e) {
                    Timberland.e(e);
                }
            }
        }

        return null;
    }

}
