/*
 * Reply of the duplicate search. It extends ServiceResponse with a top-level duplicate flag and a
 * list of per-receipt results. Both id helpers return null unless the flag is true and the list
 * holds entries; only then do they read receipt ids out of the results.
 */
package com.microblink.internal.services.duplicates;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.services.ServiceResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess", "NullableProblems"})
public final class DuplicateSearchResponse extends ServiceResponse {

    @SerializedName("results")
    public List<DuplicateResult> results;

    @SerializedName("duplicate")
    public boolean duplicate;


    //
    // public methods
    //

    public boolean duplicate() {
        return duplicate;
    }

    @Nullable
    public String duplicateBlinkReceiptId() {
        // Takes only the first result. It checks neither that entry's own duplicate flag nor
        // whether its id is empty.
        if (!duplicate() || CollectionUtils.isNullOrEmpty(results)) {
            return null;
        }
        // load first duplicate
        DuplicateResult duplicateResult = CollectionUtils.getFirst(results);
        // duplicate receipt
        return duplicateResult != null ? duplicateResult.blinkReceiptId() : null;
    }

    @Nullable
    public List<String> duplicateBlinkReceiptIds() {
        // Unlike the single-id helper, this one skips entries with a null or empty id and entries
        // whose own flag is false. It can therefore return an empty list even when the top-level
        // duplicate flag is true.
        if (!duplicate() || CollectionUtils.isNullOrEmpty(results)) {
            return null;
        }
        // init IDs
        List<String> receiptIDs = new ArrayList<>();
        // get duplicate IDs
        for (DuplicateResult duplicateResult : results) {
            // load blinkReceiptId
            String blinkReceiptId = duplicateResult.blinkReceiptId();
            // valid?
            if (StringUtils.isNullOrEmpty(blinkReceiptId)) {
                continue;
            }
            // add if is duplicate
            if (duplicateResult.duplicate()) {
                receiptIDs.add(blinkReceiptId);
            }
        }
        // all ids
        return receiptIDs;
    }

    @Nullable
    public List<DuplicateResult> results() {
        return results;
    }

    @Override
    public String toString() {
        return "DuplicateSearchResponse{" +
                "duplicate=" + duplicate +
                ", results=" + results +
                '}';
    }

}
