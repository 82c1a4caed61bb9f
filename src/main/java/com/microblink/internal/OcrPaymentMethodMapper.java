/*
 * Copies an array of OCR payment methods into a new ArrayList in array order. An empty array gives
 * an empty list, never null.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.Mapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class OcrPaymentMethodMapper implements Mapper<List<OcrPaymentMethod>, OcrPaymentMethod[]> {
    @NonNull
    @Override
    public List<OcrPaymentMethod> transform(@NonNull OcrPaymentMethod[] array) {
        // A fresh list on each call, so callers may change it without touching the source array.
        List<OcrPaymentMethod> methods = new ArrayList<OcrPaymentMethod>();

        if (array.length > 0) {
            methods.addAll(Arrays.asList(array));
        }

        return methods;
    }
}
