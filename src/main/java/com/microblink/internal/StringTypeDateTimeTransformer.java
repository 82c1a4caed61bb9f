package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.microblink.core.DateTime;
import com.microblink.core.StringType;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.TypeValueUtils;

/**
 * Turns the date and time read from a receipt (first and second of the pair) into a {@link DateTime}.
 */
public final class StringTypeDateTimeTransformer {

    @Nullable
    public DateTime transform(@Nullable Pair<StringType, StringType> dateTime) {
        if (dateTime == null) {
            return null;
        }
        return DateUtils.dateTimeFromSources(
                TypeValueUtils.value(dateTime.first), TypeValueUtils.confidence(dateTime.first),
                TypeValueUtils.value(dateTime.second), TypeValueUtils.confidence(dateTime.second));
    }
}
