/*
 * Takes the text of the first OCR phone entry and wraps it with TypeValueUtils.valueOf; later
 * entries are ignored, and an empty array gives null.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.core.StringType;
import com.microblink.core.internal.TypeValueUtils;

public final class OcrPhoneMapper implements Mapper<StringType, OcrPhone[]> {
    @Override
    @Nullable
    public StringType transform(@NonNull OcrPhone[] array) {
        return array.length > 0 ? TypeValueUtils.valueOf(array[0].itemText) : null;
    }
}
