/*
 * Supplies a merchant by phone number. It asks the detector for its set of phone-lookup candidates
 * and lets the detector match that set against the phone's string value.
 */
package com.microblink.internal.candidate;

import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

import java.util.Set;

public final class CandidatePhoneLookupHandler implements MerchantHandler {
    @Nullable
    @Override
    public MerchantResult merchant() {

        // Returns null when the detector is null, the phone value is null or empty, or the
        // candidate set is null or empty. detectMerchant runs only when both inputs are present.
        if (detector != null) {
            Set<MerchantResult> merchantResults = detector.candidateForPhoneLookup();
            String phone = TypeValueUtils.value(this.phone);
            if (!StringUtils.isNullOrEmpty(phone) && !CollectionUtils.isNullOrEmpty(merchantResults)) {
                return detector.detectMerchant(merchantResults, phone);
            }
        }
        return null;
    }

    public CandidatePhoneLookupHandler(@Nullable MerchantDetector detector, @Nullable StringType phone) {
        this.detector = detector;
        this.phone = phone;
    }

    /**
     * Public and non-final, so it can be replaced after construction; merchant reads it on each
     * call.
     */
    @Nullable
    public MerchantDetector detector;

    @Nullable
    public StringType phone;
}
