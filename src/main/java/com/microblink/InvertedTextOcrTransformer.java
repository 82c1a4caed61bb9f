/*
 * Walks OCR results in map order and returns an InvertedText for the first one whose parsed date
 * is non-empty. It carries that result's time and, if the minimum-price check passes, its total.
 * Returns null when nothing qualifies.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.MoneyUtils;
import com.microblink.internal.OcrDateTransformer;

import java.util.Map;

public final class InvertedTextOcrTransformer implements Mapper<InvertedText, Map<Integer, OcrResult>> {

    @Nullable
    @Override
    public InvertedText transform(@NonNull Map<Integer, OcrResult> items) {
        if (!CollectionUtils.isNullOrEmpty(items)) {
            for (Map.Entry<Integer, OcrResult> entry : items.entrySet()) {
                try {
                    OcrResult result = entry.getValue();
                    // A new OcrDateTransformer is made for each entry. An exception while parsing
                    // or pricing one entry is logged and that entry is skipped, so the search goes
                    // on to the next frame.
                    DateTime dateTime = new OcrDateTransformer().transform(result);
                    StringType date = dateTime.date();
                    if (!StringUtils.isNullOrEmpty(TypeValueUtils.value(date))) {
                        float checkedTotal = PricingUtils.checkMinPriceThreshold(result.total);
                        // The threshold check only decides whether a total is kept. The kept value
                        // is built from the raw result.total and its totalConfidence, not from
                        // checkedTotal. When checkedTotal fails MoneyUtils.nonZero, the total is
                        // null.
                        FloatType total = MoneyUtils.nonZero(checkedTotal) ? TypeValueUtils.valueOf(result.total, result.totalConfidence) : null;
                        return new InvertedText(date, dateTime.time(), total);
                    }
                } catch (Exception e) {
                    Timberland.e(e);
                }
            }
        }
        return null;
    }
}
