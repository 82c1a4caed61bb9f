/*
 * Copies an array of OCR discounts into a new ArrayList in array order. An empty array gives an
 * empty list, never null.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class OcrDiscountMapper implements Mapper<List<OcrDiscount>, OcrDiscount[]> {
    @Override
    @Nullable
    public List<OcrDiscount> transform(@NonNull OcrDiscount[] array) {
        // A fresh list on each call, so adding to or removing from it leaves the source array
        // untouched.
        List<OcrDiscount> discounts = new ArrayList<OcrDiscount>();

        if (array.length > 0) {
            discounts.addAll(Arrays.asList(array));
        }

        return discounts;
    }
}
