/*
 * Walks the responses in the map's iteration order and builds an InvertedText from the first one
 * whose date has a non-empty value. Date, time and total are copied from that response. Returns
 * null when the map is null, empty or has no dated response.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.services.linux.LinuxResponse;

import java.util.Map;

public final class InvertedTextLinuxTransformer implements Mapper<InvertedText, Map<Integer, LinuxResponse>> {

    @Nullable
    @Override
    public InvertedText transform(@NonNull Map<Integer, LinuxResponse> items) {
        if (!CollectionUtils.isNullOrEmpty(items)) {
            for (Map.Entry<Integer, LinuxResponse> entry : items.entrySet()) {
                LinuxResponse response = entry.getValue();
                StringType date = response.date();
                // Only the date decides the match, so time and total are copied even when null.
                // With the LinkedHashMap built by the service, frames are tried from index 0
                // upward.
                if (!StringUtils.isNullOrEmpty(TypeValueUtils.value(date))) {
                    return new InvertedText(date, response.time(), response.total());
                }
            }
        }
        return null;
    }
}
