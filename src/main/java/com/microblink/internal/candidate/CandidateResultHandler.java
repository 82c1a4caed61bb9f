/*
 * Supplies a merchant from OCR name candidates. It takes the current CandidateResult from the
 * detector's OCR merchant candidate handler. When that result has accepted candidates, it passes
 * the result to the detector for matching, together with the zip, city, state and country values
 * and the raw result lines.
 */
package com.microblink.internal.candidate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

import java.util.List;

public final class CandidateResultHandler implements MerchantHandler {

    @Nullable
    @Override
    public MerchantResult merchant() {

        // Returns null when the detector is null, the result is null, or its accepted list is null
        // or empty. A non-empty acceptedIfNoMatch alone does not start a lookup.
        if (detector != null) {
            CandidateResult candidateResult = detector.ocrMerchantCandidateResultHandler().result();
            if (candidateResult != null && !CollectionUtils.isNullOrEmpty(candidateResult.acceptedCandidates())) {
                return detector.detectMerchant(candidateResult, TypeValueUtils.value(zip), TypeValueUtils.value(city),
                        TypeValueUtils.value(state), TypeValueUtils.value(country), rawResults);
            }
        }

        return null;
    }

    public CandidateResultHandler(
            @Nullable MerchantDetector detector,
            @Nullable StringType zip,
            @Nullable StringType city,
            @Nullable StringType state,
            @Nullable StringType country,
            @NonNull List<String> rawResults
    ) {
        this.detector = detector;
        this.zip = zip;
        this.city = city;
        this.state = state;
        this.country = country;
        this.rawResults = rawResults;
    }

    /**
     * Only the detector is mutable. The location fields and rawResults are fixed at construction,
     * and the list is kept as passed, not copied.
     */
    @Nullable
    public MerchantDetector detector;

    public final StringType zip;
    public final StringType city;
    public final StringType state;
    public final StringType country;
    public final List<String> rawResults;
}
