/*
 * Immutable pair of a tax id and an API key for the ABN lookup service; only the key is annotated
 * non-null.
 */
package com.microblink.internal.services.abn;

import androidx.annotation.NonNull;

public class ABNLookupRequest {
    public final String taxId;
    public final String apiKey;

    public ABNLookupRequest(String taxId, @NonNull String apiKey) {
        this.taxId = taxId;
        this.apiKey = apiKey;
    }

    public String apiKey() {
        return apiKey;
    }

    public String taxId() {
        return taxId;
    }

    @NonNull
    @Override
    public String toString() {
        return "ABNLookupRequest{" +
                "taxId='" + taxId + '\'' +
                ", apiKey='" + apiKey + '\'' +
                '}';
    }
}
