/*
 * Converts a Discount from the service response into an OcrDiscount, copying each present value.
 * For description, price and sku it also copies the confidence.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrDiscount;

public final class LinuxDiscountMapper implements Mapper<OcrDiscount, Discount> {
    @Override
    @Nullable
    public OcrDiscount transform(@NonNull final Discount discount) {
        // A field whose source is null keeps whatever OcrDiscount starts with, so a partly filled
        // discount still yields an object.
        final OcrDiscount result = new OcrDiscount();
        StringType stringType;
        FloatType floatType;

        stringType = discount.description();
        if (stringType != null) {
            result.description = TypeValueUtils.value(stringType);
            result.descriptionConfidence = TypeValueUtils.confidence(stringType);
        }

        floatType = discount.price();
        if (floatType != null) {
            result.price = TypeValueUtils.value(floatType);
            result.priceConfidence = TypeValueUtils.confidence(floatType);
        }

        // Copied without a check because line is a primitive; an omitted key arrives here as 0.
        result.line = discount.line();

        stringType = discount.sku();
        if (stringType != null) {
            result.sku = TypeValueUtils.value(stringType);
            result.skuConfidence = TypeValueUtils.confidence(stringType);
        }

        // Only the value is taken for type; no confidence is copied for it.
        stringType = discount.type();
        if (stringType != null) {
            result.discountType = TypeValueUtils.value(stringType);
        }
        return result;
    }
}
