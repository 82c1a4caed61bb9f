package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * All rows of a CSV file, with its header names when it has a header line.
 */
public final class CsvContainer {

    @Nullable public final List<String> headers;

    @NonNull public final List<CsvRow> rows;

    public CsvContainer(@Nullable List<String> headers, @NonNull List<CsvRow> rows) {
        this.headers = headers;
        this.rows = rows;
    }

    @Nullable
    public List<String> headers() {
        return headers;
    }

    @NonNull
    public List<CsvRow> rows() {
        return rows;
    }
}
