/*
 * Converts a list of InfoLine into an ArrayList of OcrAdditionalLine by running one
 * LinuxInfoLineMapper on each element in order.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.internal.OcrAdditionalLine;

import java.util.ArrayList;
import java.util.List;

public final class LinuxInfoLinesMapper implements Mapper<ArrayList<OcrAdditionalLine>, List<InfoLine>> {
    @Override
    @Nullable
    public ArrayList<OcrAdditionalLine> transform(@NonNull final List<InfoLine> infoLines) {
        // A null or empty input yields an empty list, never null, so callers can iterate the
        // result directly.
        final ArrayList<OcrAdditionalLine> result = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(infoLines)) {
            final LinuxInfoLineMapper mapper = new LinuxInfoLineMapper();
            for (InfoLine infoLine : infoLines) {
                OcrAdditionalLine line = mapper.transform(infoLine);
                // Null results are skipped, so the output can be shorter than the input.
                if (line != null) {
                    result.add(line);
                }
            }
        }
        return result;
    }
}
