/*
 * Maps each OCR info line to an AdditionalLine that pairs its type and its text with their
 * confidences and keeps the line number.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.core.AdditionalLine;
import com.microblink.core.StringType;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the OCR info lines of a product into its {@link AdditionalLine}s, in the same order.
 */
public final class AdditionalLinesMapper implements Mapper<List<AdditionalLine>, List<OcrAdditionalLine>> {

    @Nullable
    @Override
    public List<AdditionalLine> transform(@Nullable List<OcrAdditionalLine> lines) {
        // A null input list maps to null rather than to an empty list.
        if (lines == null) {
            return null;
        }
        List<AdditionalLine> result = new ArrayList<>();
        for (OcrAdditionalLine line : lines) {
            // Null entries are dropped, so the result can be shorter than the input and later
            // indexes shift.
            if (line != null) {
                result.add(new AdditionalLine(new StringType(line.type, line.typeConfidence),
                        new StringType(line.lineText, line.textConfidence), line.lineNumber));
            }
        }
        return result;
    }
}
