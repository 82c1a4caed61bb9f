/*
 * Copies a MerchantResult onto the wrapped Receipt. A string value is written only when it is
 * non-empty, and the store number only when it is nonzero, so a missing value leaves the receipt's
 * existing one in place. The banner id is always written. Afterwards, a logo merchant already on
 * the receipt can replace the merchant name just set, so that step must stay after the name
 * assignment.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.merchant.MerchantResult;

import java.util.Locale;

public final class MerchantTransformer {

    @NonNull
    public Receipt receipt;

    public MerchantTransformer(@NonNull Receipt receipt) { this.receipt = receipt; }

    /**
     * Transforms {@code MerchantResult} into {@link Receipt}.
     *
     * @param merchant
     *         Object containing merchant data.
     */
    public void transform(@NonNull MerchantResult merchant) {

        // Attributes
        if (!StringUtils.isNullOrEmpty(merchant.zip)) {
            receipt.storeZip(TypeValueUtils.valueOf(merchant.zip));
        }

        if (!StringUtils.isNullOrEmpty(merchant.street)) {
            receipt.storeAddress(TypeValueUtils.valueOf(merchant.street));
        }

        if (!StringUtils.isNullOrEmpty(merchant.city)) {
            receipt.storeCity(TypeValueUtils.valueOf(merchant.city));
        }

        if (!StringUtils.isNullOrEmpty(merchant.state)) {
            receipt.storeState(TypeValueUtils.valueOf(merchant.state));
        }

        if (!StringUtils.isNullOrEmpty(merchant.country)) {
            receipt.storeCountry(TypeValueUtils.valueOf(merchant.country));
        }

        if (!StringUtils.isNullOrEmpty(merchant.name)) {
            // The name is set with confidence 100.0f; the other attributes use the single-argument
            // valueOf.
            receipt.merchantName(TypeValueUtils.valueOf(merchant.name, 100.0f));
        }

        // Fields
        if (!StringUtils.isNullOrEmpty(merchant.yelpId)) {
            receipt.yelpId(merchant.yelpId);
        }

        if (!StringUtils.isNullOrEmpty(merchant.googlePlaceId)) {
            receipt.googlePlaceId(merchant.googlePlaceId);
        }

        if (!StringUtils.isNullOrEmpty(merchant.mallName)) {
            receipt.mallName(TypeValueUtils.valueOf(merchant.mallName));
        }

        // A zero store number counts as absent; otherwise it is formatted with Locale.US so the
        // digits stay ASCII, e.g. 1234 becomes "1234".
        if (0 != merchant.storeNumber) {
            receipt.storeNumber(
                    TypeValueUtils.valueOf(String.format(Locale.US, "%d", merchant.storeNumber))
            );
        }

        // Only set a non-empty source for this merchant
        final String source = merchant.source;

        if (!StringUtils.isNullOrEmpty(source)) {
            receipt.merchantSource(source);
        }

        final int bannerId = merchant.bannerId;

        // Written unconditionally, even when the result's banner id is 0.
        receipt.detectedBannerId(bannerId);

        // Read from the receipt, not from the result, so it must be set on the receipt before
        // transform runs.
        final MerchantResult logoMerchant = receipt.logoMerchant();

        // A confident logo merchant overrides the merchant name
        if (null != logoMerchant && logoMerchant.confidence > 0.5) {
            receipt.merchantName(
                    TypeValueUtils.valueOf(logoMerchant.name, logoMerchant.confidence)
            );
        }

        // Determine receiving channel
        if (!StringUtils.isNullOrEmpty(merchant.channel)) {

            // The channel carries the result's own channel confidence.
            receipt.channel(
                    TypeValueUtils.valueOf(merchant.channel, merchant.channelConfidence)
            );

        }

    }

}
