package com.microblink.internal.services.yelp;

import androidx.annotation.Nullable;

import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.phone.PhoneNumber;
import com.microblink.internal.phone.PhoneNumberFormatter;

import java.util.regex.PatternSyntaxException;

/**
 * Builds the phone string sent to the Yelp phone search.
 */
public final class YelpPhoneFormatter implements PhoneNumberFormatter {
    /**
     * Formats phone number as a plus sign (+) followed by the country code and the number
     * without parentheses, dashes and whitespace.
     *
     * @param phoneNumber phone number to format
     * @return formatted phone number, null if phone number is null or number is missing
     */
    @Override
    @Nullable
    public String format(@Nullable final PhoneNumber phoneNumber) {
        if (phoneNumber != null) {
            final String number = phoneNumber.number();
            if (!StringUtils.isNullOrEmpty(number)) {
                final int countryCode = phoneNumber.countryCode();
                try {
                    // The class [()-] removes parentheses and hyphens, and \\s+ removes
                    // whitespace. Country code 1 with "(555) 123-4567" gives "+15551234567".
                    return "+" + countryCode + number.replaceAll("[()-]", "").replaceAll("\\s+", "");
                } catch (final PatternSyntaxException e) {
                    // After logging, control falls through to return null.
                    Timberland.e(e);
                }
            }
        }
        return null;
    }
}
