/*
 * Holds a nullable date, time and total. Both inverted-text transformers build one from the first
 * frame response that has a non-empty date. The fields are public and mutable, and the getters
 * return them directly.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.microblink.core.FloatType;
import com.microblink.core.StringType;

public final class InvertedText {
    // -- properties

    @Nullable
    public StringType date;
    @Nullable
    public StringType time;
    @Nullable
    public FloatType total;

    // -- initialization

    public InvertedText(@Nullable StringType date, @Nullable StringType time, @Nullable FloatType total) {
        this.date = date;
        this.time = time;
        this.total = total;
    }

    // -- getters

    @Nullable
    public StringType date() { return date; }

    @NonNull
    public Pair<StringType, StringType> dateTime() {
        // Pairs date and time without checking them, so the pair itself is never null but either
        // half can be.
        return new Pair<>(date, time);
    }

    @Nullable
    public StringType time() { return time; }

    @NonNull
    @Override public String toString() { return "InvertedText{" +
            "date=" + date +
            ", time=" + time +
            ", total=" + total +
            '}';
    }

    @Nullable
    public FloatType total() { return total; }
}
