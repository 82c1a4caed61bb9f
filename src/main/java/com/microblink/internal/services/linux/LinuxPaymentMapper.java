/*
 * Converts a PaymentMethod from the service response into an OcrPaymentMethod, copying the amount,
 * method, card type and card issuer when each is present.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;

import com.microblink.Mapper;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrPaymentMethod;

public final class LinuxPaymentMapper implements Mapper<OcrPaymentMethod, PaymentMethod> {
    @Override
    @NonNull
    public OcrPaymentMethod transform(@NonNull final PaymentMethod paymentMethod) {
        // An absent source value leaves the matching result fields untouched, and the returned
        // object is never null.
        final OcrPaymentMethod result = new OcrPaymentMethod();
        StringType stringType;
        FloatType floatType;

        // The amount goes into price and, unlike the three string fields below, carries no
        // confidence.
        floatType = paymentMethod.amount();
        if (floatType != null) {
            result.price = TypeValueUtils.value(floatType);
        }

        // method, cardType and cardIssuer each copy both value and confidence, and are checked
        // independently, so any subset may be filled.
        stringType = paymentMethod.method();
        if (stringType != null) {
            result.paymentMethod = TypeValueUtils.value(stringType);
            result.paymentMethodConfidence = TypeValueUtils.confidence(stringType);
        }

        stringType = paymentMethod.cardType();
        if (stringType != null) {
            result.cardType = TypeValueUtils.value(stringType);
            result.cardTypeConfidence = TypeValueUtils.confidence(stringType);
        }

        stringType = paymentMethod.cardIssuer();
        if (stringType != null) {
            result.cardIssuer = TypeValueUtils.value(stringType);
            result.cardIssuerConfidence = TypeValueUtils.confidence(stringType);
        }
        return result;
    }
}
