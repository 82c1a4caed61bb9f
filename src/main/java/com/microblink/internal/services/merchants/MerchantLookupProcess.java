/*
 * Tries each chained detection source in chain order, giving each a fresh copy of the request, and
 * stops at the first whose merchant passes the validator. Per-phone results from every source that
 * answered are merged into one map, with later sources overwriting the same keys. The blocking
 * execute returns that detection with the merged map. The queued execute steps through the sources
 * by callbacks and always reports a merchant, an empty one when none passed.
 */
package com.microblink.internal.services.merchants;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.Cancelable;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultValidator;
import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks its chained sources in turn, each with its own copy of the request, until one finds a
 * merchant the validator accepts. The per-phone results of every source asked are gathered.
 */
public final class MerchantLookupProcess implements Cancelable {

    /**
     * Hears the merchant found (an empty one when none) and the gathered per-phone results.
     */
    public interface Listener {

        void onComplete(@NonNull StoreLookupRequest request, @NonNull MerchantResult merchantResult,
                        @NonNull Map<String, MerchantResult> phoneLookupMap);
    }

    @NonNull private final MerchantResultValidator validator;

    /**
     * The order of chain calls is the order in which the sources are asked.
     */
    @NonNull private final List<MerchantDetectionProcess> processes = new ArrayList<>();

    /**
     * Volatile so a cancel from another thread is seen; it is checked only between sources, while
     * the running source is stopped through its own cancel.
     */
    private volatile boolean canceled;

    public MerchantLookupProcess(@NonNull MerchantResultValidator validator) {
        this.validator = validator;
    }

    @NonNull
    public MerchantLookupProcess chain(@NonNull MerchantDetectionProcess process) {
        processes.add(process);
        return this;
    }

    @Override
    public void cancel() {
        canceled = true;
        for (MerchantDetectionProcess process : processes) {
            process.cancel();
        }
    }

    @WorkerThread
    @Nullable
    public MerchantDetection execute(@NonNull StoreLookupRequest request) {
        MerchantDetection result = null;
        HashMap<String, MerchantResult> phoneLookupMap = new HashMap<>();
        for (MerchantDetectionProcess process : processes) {
            if (canceled) {
                break;
            }
            MerchantDetection detection = process.execute(new StoreLookupRequest(request));
            if (detection == null) {
                continue;
            }
            if (detection.phoneLookupMap != null) {
                phoneLookupMap.putAll(detection.phoneLookupMap);
            }
            if (validator.valid(detection.merchantResult)) {
                result = detection;
                break;
            }
        }
        // No valid merchant and no phone results gives null. Otherwise the result carries the
        // merged map, and an empty detection is made when only phone results exist.
        if (result == null && phoneLookupMap.isEmpty()) {
            return null;
        }
        if (result == null) {
            result = new MerchantDetection();
        }
        // This replaces the chosen detection's own map with the merged one, which already includes
        // its entries.
        result.phoneLookupMap = phoneLookupMap;
        return result;
    }

    public void execute(@NonNull StoreLookupRequest request, @NonNull Listener listener) {
        next(0, request, new HashMap<>(), listener);
    }

    void next(final int index, @NonNull final StoreLookupRequest request,
              @NonNull final Map<String, MerchantResult> phoneLookupMap, @NonNull final Listener listener) {
        // When canceled or past the last source, the listener hears a new empty MerchantResult
        // with what was gathered so far. Example: with two sources and neither valid, next(0)
        // calls next(1), which calls next(2), which completes empty.
        if (canceled || index >= processes.size()) {
            listener.onComplete(request, new MerchantResult(), phoneLookupMap);
            return;
        }
        processes.get(index).enqueue(new StoreLookupRequest(request), detection -> {
            if (detection != null && detection.phoneLookupMap != null) {
                phoneLookupMap.putAll(detection.phoneLookupMap);
            }
            if (detection != null && validator.valid(detection.merchantResult)) {
                listener.onComplete(request, detection.merchantResult, phoneLookupMap);
            } else {
                next(index + 1, request, phoneLookupMap, listener);
            }
        });
    }
}
