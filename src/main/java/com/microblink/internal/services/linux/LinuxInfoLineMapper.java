/*
 * Maps one InfoLine onto an OcrAdditionalLine, copying the line number and, when present, the text
 * and type along with their confidences.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.core.StringType;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrAdditionalLine;

public final class LinuxInfoLineMapper implements Mapper<OcrAdditionalLine, InfoLine> {
    @Override
    @Nullable
    public OcrAdditionalLine transform(@NonNull final InfoLine infoLine) {
        // A null text or type leaves the matching result fields at their initial values rather
        // than failing.
        final OcrAdditionalLine result = new OcrAdditionalLine();
        StringType stringType;

        // Set without a null check because line() returns a primitive int.
        result.lineNumber = infoLine.line();

        stringType = infoLine.text();
        if (stringType != null) {
            result.lineText = TypeValueUtils.value(stringType);
            result.textConfidence = TypeValueUtils.confidence(stringType);
        }

        stringType = infoLine.type();
        if (stringType != null) {
            result.type = TypeValueUtils.value(stringType);
            result.typeConfidence = TypeValueUtils.confidence(stringType);
        }
        return result;
    }
}
