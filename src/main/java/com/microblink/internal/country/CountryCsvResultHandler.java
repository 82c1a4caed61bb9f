/*
 * Turns parsed receipt values into a merchant lookup. merchant() resolves the stored country code
 * to an ISO code, unwraps the tax ID, phone and address, and hands them to the detector along with
 * the merchant list from MerchantManager. A result comes back only when a detector is set and the
 * tax ID has a non-empty value; otherwise merchant() returns null without calling the detector.
 */
package com.microblink.internal.country;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.MerchantManager;
import com.microblink.core.StringType;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

public final class CountryCsvResultHandler implements MerchantHandler {

    public @Nullable MerchantDetector detector;
    public @Nullable String country;
    public @Nullable StringType taxId;
    public @Nullable StringType phone;
    public @Nullable String countryCode;
    public @Nullable StringType storeAddress;
    public @NonNull Context context;

    public CountryCsvResultHandler(@NonNull Context context, @Nullable MerchantDetector detector, @Nullable String country, @Nullable StringType taxId, @Nullable String countryCode, @Nullable StringType phone, @Nullable StringType address) {
        // Keeps the application context rather than the caller's, so a handler that outlives an
        // activity does not hold on to that activity; MerchantManager later receives this context.
        this.context = context.getApplicationContext();
        this.country = country;
        this.taxId = taxId;
        this.countryCode = countryCode;
        this.detector = detector;
        this.phone = phone;
        this.storeAddress = address;
    }

    @Nullable
    @Override
    public MerchantResult merchant(){
        if (detector != null) {
            // An empty country code leaves c null. Otherwise countryCode is resolved as an ISO code,
            // and an unknown code also leaves c null.
            Country c = (StringUtils.isNullOrEmpty(countryCode)) ? null : Country.getCountryByCode(countryCode);
            String taxIdValue = TypeValueUtils.value(taxId);

            if(!StringUtils.isNullOrEmpty(taxIdValue)) {
                String address = TypeValueUtils.value(storeAddress);
                String phone = TypeValueUtils.value(this.phone);
                // Null or empty phone and address values are sent as "", and an unresolved country
                // as null; a resolved one passes its own isoCode, so "de" goes out as "DE".
                return detector.detectMerchant(c != null ? c.isoCode() : null, taxIdValue,
                        StringUtils.isNullOrEmpty(phone) ? "" : phone,
                        StringUtils.isNullOrEmpty(address) ? "" : address,
                        MerchantManager.getInstance(context).merchants());
            }
        }
        return null;
    }
}
