/*
 * Turns a CountryLookup into a MerchantDetection by passing its fields to a native routine, then
 * tags any merchant result that comes back with the source "COUNTRY LOOKUP".
 */
package com.microblink.internal.country;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.NativeLibraryLoader;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;

import java.util.ArrayList;

public final class CountryLookupResultMapper implements MerchantDetectionMapper<CountryLookup> {

    static {
        // Runs when the class initializes, loading the native library before
        // countrySpecificLookups can be called.
        NativeLibraryLoader.loadNativeLibrary();
    }

    @Nullable public static native MerchantDetection countrySpecificLookups(
            @NonNull String country,
            @NonNull String taxId,
            @NonNull String phone,
            @NonNull String address,
            @Nullable ArrayList<ArrayList<String>> merchantList);

    @Nullable
    @Override
    public MerchantDetection transform(@NonNull CountryLookup input) {
        try {
            MerchantDetection result = countrySpecificLookups(input.countryCode(), input.taxId(), input.phoneNumber(), input.streetAddress(), input.csv());
            if(result != null) {
                if(result.merchantResult != null) {
                    result.merchantResult.source = "COUNTRY LOOKUP";
                }
            }
            return result;
        } catch(Exception ex) {
            Timberland.e(ex);
            return null;
        }
    }
}
