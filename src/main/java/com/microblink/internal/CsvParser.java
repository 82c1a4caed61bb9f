/*
 * Parses a character stream into CsvRow objects lazily. nextRow pulls one logical row through
 * readFields, which scans characters through read(), a wrapper with a one-character pushback. On
 * the first call, the optional header row becomes a name-to-column map that every later row
 * shares. lineNumber counts physical lines, including line feeds inside delimited fields, so each
 * row reports the line it ended on.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads CSV rows one at a time. A delimited field may hold separators, line breaks and doubled
 * delimiters (which read as one); a row ends at LF, CR or CRLF outside a delimited field.
 */
public final class CsvParser implements Closeable {

    @NonNull private final Reader reader;
    private final char fieldSeparator;
    private final char textDelimiter;
    private final boolean containsHeader;
    private final boolean skipEmptyRows;
    private final boolean errorOnDifferentFieldCount;

    @Nullable private List<String> headers;
    /**
     * Stays empty when there is no header, so the rows of a headerless file get an empty map.
     */
    @NonNull private Map<String, Integer> headerIndex = Collections.emptyMap();
    private long lineNumber;
    /**
     * Stays -1 until the first returned row fixes the expected field count; the header row is not
     * counted.
     */
    private int firstFieldCount = -1;
    /**
     * -2 marks an empty pushback slot, because -1 is the end-of-stream value and must be storable.
     */
    private int pushedBack = -2;
    private boolean started;

    public CsvParser(@NonNull Reader reader, char fieldSeparator, char textDelimiter, boolean containsHeader,
                     boolean skipEmptyRows, boolean errorOnDifferentFieldCount) {
        this.reader = reader;
        this.fieldSeparator = fieldSeparator;
        this.textDelimiter = textDelimiter;
        this.containsHeader = containsHeader;
        this.skipEmptyRows = skipEmptyRows;
        this.errorOnDifferentFieldCount = errorOnDifferentFieldCount;
    }

    /**
     * The header names, once the first row was read; null without a header line.
     */
    @Nullable
    public List<String> headers() {
        return headers;
    }

    /**
     * The next row, or null at the end of the data.
     */
    @Nullable
    public CsvRow nextRow() throws IOException {
        if (!started) {
            started = true;
            if (containsHeader) {
                List<String> names = readFields();
                if (names == null) {
                    return null;
                }
                headers = Collections.unmodifiableList(names);
                Map<String, Integer> index = new LinkedHashMap<>();
                for (int i = 0; i < names.size(); i++) {
                    // For duplicate header names, put overwrites, so the last column index wins.
                    index.put(names.get(i), i);
                }
                headerIndex = index;
            }
        }
        while (true) {
            List<String> fields = readFields();
            if (fields == null) {
                return null;
            }
            // A blank line parses as one empty field. Only that shape is skipped, so a line of
            // bare separators is kept.
            if (skipEmptyRows && fields.size() == 1 && fields.get(0).isEmpty()) {
                continue;
            }
            if (errorOnDifferentFieldCount) {
                if (firstFieldCount == -1) {
                    firstFieldCount = fields.size();
                } else if (fields.size() != firstFieldCount) {
                    throw new IOException("Line " + lineNumber + " has " + fields.size()
                            + " fields, but the first line has " + firstFieldCount);
                }
            }
            return new CsvRow(lineNumber, headerIndex, fields);
        }
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }

    @Nullable
    private List<String> readFields() throws IOException {
        // Null is returned only when the stream is already at its end, so a trailing newline
        // produces no extra empty row.
        int c = read();
        if (c == -1) {
            return null;
        }
        lineNumber++;
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean delimited = false;
        while (true) {
            if (delimited) {
                // An unterminated delimited field at the end of the data is still returned with
                // what was read.
                if (c == -1) {
                    fields.add(field.toString());
                    return fields;
                }
                if (c == textDelimiter) {
                    // A lone delimiter closes the field, and the character after it is
                    // reprocessed, so in "ab"c the c joins the same field; a doubled delimiter
                    // adds one.
                    int next = read();
                    if (next == textDelimiter) {
                        field.append(textDelimiter);
                    } else {
                        delimited = false;
                        c = next;
                        continue;
                    }
                } else {
                    if (c == '\n') {
                        lineNumber++;
                    }
                    field.append((char) c);
                }
            } else if (c == textDelimiter && field.length() == 0) {
                delimited = true;
            } else if (c == fieldSeparator) {
                fields.add(field.toString());
                field.setLength(0);
            } else if (c == '\n' || c == '\r' || c == -1) {
                // For CRLF the LF is consumed. Any other character after CR, including -1, is
                // pushed back and read first on the next call.
                if (c == '\r') {
                    int next = read();
                    if (next != '\n') {
                        pushedBack = next;
                    }
                }
                fields.add(field.toString());
                return fields;
            } else {
                field.append((char) c);
            }
            c = read();
        }
    }

    private int read() throws IOException {
        if (pushedBack != -2) {
            int c = pushedBack;
            pushedBack = -2;
            return c;
        }
        return reader.read();
    }
}
