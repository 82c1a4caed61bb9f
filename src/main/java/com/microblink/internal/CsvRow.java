package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One parsed row; headers maps a header name to its field index, and name lookups throw while
 * headers is null.
 */
public final class CsvRow {

    public final long lineNumber;
    public final Map<String, Integer> headers;
    public final List<String> fields;

    public CsvRow(final long lineNumber, @NonNull final Map<String, Integer> headers, @NonNull final List<String> fields) {
        this.lineNumber = lineNumber;
        this.headers = headers;
        this.fields = fields;
    }

    /**
     * Provides the field value with the given index.
     *
     * @param index the field index
     * @throws IndexOutOfBoundsException If the field index is negative or not less than the field size
     */
    @Nullable
    public String field(final int index) {
        return fields.get(index);
    }

    /**
     * Provides the field value for the header with the given name.
     *
     * @throws IllegalStateException If no header is available
     */
    @Nullable
    public String field(@NonNull final String name) {
        if (headers == null) {
            throw new IllegalStateException("No header available");
        }
				final Integer idx = headers.get(name);
				// An unknown name, or a row shorter than the header, gives null rather than an
				// exception, e.g. index 3 on a two-field row.
				return idx == null || idx >= fields.size() ? null : fields.get(idx);
    }

    public int fieldCount() {
        return fields.size();
    }

    /**
     * Returns an immutable list of all fields. Manipulating the given data has no side effects.
     */
    @NonNull
    public List<String> fields() {
        return Collections.unmodifiableList(fields);
    }

    /**
     * Returns an immutable map of all headers with their values. Manipulating the given data has no side effects.
     *
     * @throws IllegalStateException If no header is available
     */
    @NonNull
    public Map<String, String> getFieldMap() {
        if (headers == null) {
            throw new IllegalStateException("No header available");
        }
				// Entries follow the iteration order of headers.keySet(), which the LinkedHashMap
				// keeps; columns missing from a short row map to null.
				final Map<String, String> map = new LinkedHashMap<>(headers.size());
        for (final String header : headers.keySet()) {
						final Integer idx = headers.get(header);
						final String data = idx == null || idx >= fields.size() ? null : fields.get(idx);
            map.put(header, data);
        }
        return Collections.unmodifiableMap(map);
    }

		public long lineNumber() {
        return lineNumber;
    }

}
