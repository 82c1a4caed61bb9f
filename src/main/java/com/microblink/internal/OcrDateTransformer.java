/*
 * Builds a DateTime for an OCR result by passing its date and time strings, each with its own
 * confidence, to DateUtils.dateTimeFromSources. The result can be null.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.OcrResult;
import com.microblink.core.DateTime;
import com.microblink.core.internal.DateUtils;

public final class OcrDateTransformer implements Mapper<DateTime, OcrResult> {
    @Override
    @Nullable
    public DateTime transform(@NonNull OcrResult source) {
        return DateUtils.dateTimeFromSources(
                source.date,
                source.dateConfidence,
                source.time,
                source.timeConfidence);
    }
}
