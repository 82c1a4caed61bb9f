/*
 * Gathers one line's fields in a growable array; linePosition counts the filled slots and lines is
 * a separate counter.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class Line {

	public String[] fields;
	public int linePosition;
	public int lines;

	public Line(final int initialLength) {
		fields = new String[initialLength];
	}

	public void add(@NonNull final String field) {
		if (linePosition == fields.length) {
			// Doubles capacity when full, so 4 slots become 8 on the fifth add.
			fields = Arrays.copyOf(fields, fields.length * 2);
		}
		fields[linePosition++] = field;
	}

	public Line clear() {
		// Keeps the array; only the count resets and lines restarts at 1.
		linePosition = 0;
		lines = 1;
		return this;
	}

	/**
	 * Returns a copy of the fields added so far.
	 */
	public String[] fields() {
		return Arrays.copyOf(fields, linePosition);
	}

	public int lines() { return lines; }

	public void lines(final int lines) {
		this.lines = lines;
	}
}
