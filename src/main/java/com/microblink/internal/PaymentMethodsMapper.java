/*
 * Converts OCR payment methods into PaymentMethod values. TypeValueUtils wraps the method, card
 * type and card issuer text, each with its confidence, and the price becomes a FloatType with its
 * confidence.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.core.FloatType;
import com.microblink.core.PaymentMethod;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.TypeValueUtils;

import java.util.ArrayList;
import java.util.List;

public final class PaymentMethodsMapper implements Mapper<List<PaymentMethod>, List<OcrPaymentMethod>> {
    @Nullable
    @Override
    public List<PaymentMethod> transform(@NonNull List<OcrPaymentMethod> source) {
        List<PaymentMethod> paymentMethods = new ArrayList<PaymentMethod>();

        // Unlike the array mappers, null or empty input returns null here, not an empty list.
        if (!CollectionUtils.isNullOrEmpty(source)) {
            for (OcrPaymentMethod method : source) {
                // One PaymentMethod per source entry, in source order.
                paymentMethods.add(new PaymentMethod(
                        TypeValueUtils.valueOf(method.paymentMethod, method.paymentMethodConfidence),
                        TypeValueUtils.valueOf(method.cardType, method.cardTypeConfidence),
                        TypeValueUtils.valueOf(method.cardIssuer, method.cardIssuerConfidence),
                        new FloatType(method.price, method.priceConfidence)
                ));
            }

            return paymentMethods;
        }

        return null;
    }
}
