package com.microblink.internal;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains the CSV parser configuration and a convenience method to read all lines.
 * <p>
 * {@link #parse(Reader)} must be used when streaming data from disk.
 */
public final class CsvReader {

	/**
	 * These settings are passed by value to each parser when parse is called, so changing them
	 * afterwards has no effect on a parser already made.
	 */
	public boolean containsHeader;
	public boolean errorOnDifferentFieldCount;
	public char fieldSeparator = ',';
	public char textDelimiter = '"';
	public boolean skipEmptyRows = true;

	/**
	 * Whether the CSV contains a header line.
	 */
	public void containsHeader(final boolean containsHeader) {
		this.containsHeader = containsHeader;
	}

	/**
	 * Whether an exception is thrown on inconsistent field counts.
	 */
	public void errorForDifferentFieldCount(final boolean errorForDifferentFieldCount) {
		this.errorOnDifferentFieldCount = errorForDifferentFieldCount;
	}

	/**
	 * Field separator, default is ','.
	 */
	public void fieldSeparator(final char fieldSeparator) {
		this.fieldSeparator = fieldSeparator;
	}

	/**
	 * Parses the data from the given stream with the given charset as CSV.
	 *
	 * @param inputStream the data
	 * @param charset the charset to interpret the data as
	 */
	@NonNull
	public CsvParser parse(@NonNull final InputStream inputStream, @NonNull final Charset charset) {
		// The stream is wrapped but not closed here; the caller keeps ownership and must close it
		// when done with the parser.
		return parse(new InputStreamReader(inputStream, charset));
	}

	/**
	 * Parses the data from the given reader as CSV.
	 */
	@NonNull
	public CsvParser parse(@NonNull final Reader reader) {
		return new CsvParser(reader, fieldSeparator, textDelimiter, containsHeader, skipEmptyRows,
				errorOnDifferentFieldCount);
	}

	/**
	 * Reads and parses data from the given stream with the given charset as CSV.
	 *
	 * @param inputStream the data
	 * @param charset the charset to interpret the data as
	 */
	@NonNull
	public CsvContainer read(@NonNull final InputStream inputStream,
									@NonNull final Charset charset) throws IOException {
		// Try-with-resources closes the reader, and with it the given stream, even when parsing
		// throws.
		try (final Reader reader = new InputStreamReader(inputStream, charset)) {
			return read(reader);
		}
	}

	/**
	 * Reads and parses data from the given reader as CSV.
	 *
	 * @param reader the data
	 */
	@NonNull
	public CsvContainer read(@NonNull final Reader reader) throws IOException {
		// The caller's reader is not closed here; only the InputStream overload closes what it
		// reads.
		final CsvParser parser = parse(reader);
		final List<CsvRow> rows = new ArrayList<>();
		for (CsvRow row = parser.nextRow(); row != null; row = parser.nextRow()) {
			rows.add(row);
		}
		// Headers are handed on only when containsHeader is set; otherwise the container gets null
		// headers.
		return new CsvContainer(containsHeader ? parser.headers() : null, rows);
	}

	/**
	 * Whether empty rows should be skipped. Defaults to true.
	 */
	public void skipEmptyRows(final boolean skipEmptyRows) {
		this.skipEmptyRows = skipEmptyRows;
	}

	/**
	 * Field text delimiter, default is '"'.
	 */
	public void textDelimiter(final char textDelimiter) {
		this.textDelimiter = textDelimiter;
	}

}
