/*
 * Holds one product intelligence request's outcome. Only the answer is fixed at construction. The
 * parameters, failure, status code and duration are set afterwards by chained setters, each of
 * which returns this object.
 */
package com.microblink.internal.services.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * One product intelligence request's outcome: the answer or the failure, with what was sent,
 * the status code and the duration, kept for the logs.
 */
public final class LookupResponse {

    @Nullable private final ProductLookupResponse productResponse;
    @Nullable private Map<String, String> parameters;
    @Nullable private Throwable throwable;
    /**
     * Stays -1 until a status code is set, so a response that never got an HTTP status can be told
     * apart.
     */
    private int statusCode = -1;
    private long duration;

    /**
     * The empty response, with no answer, which ProductLookupRepository hands to its listener when
     * the key is not valid.
     */
    public LookupResponse() {
        this(null);
    }

    public LookupResponse(@Nullable ProductLookupResponse productResponse) {
        this.productResponse = productResponse;
    }

    @Nullable public ProductLookupResponse productResponse() { return productResponse; }

    @Nullable public Map<String, String> parameters() { return parameters; }

    @NonNull public LookupResponse parameters(@Nullable Map<String, String> parameters) {
        this.parameters = parameters;
        return this;
    }

    @Nullable public Throwable throwable() { return throwable; }

    /**
     * A response can hold both an answer and a failure, since nothing here keeps them apart.
     */
    @NonNull public LookupResponse throwable(@Nullable Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    public int statusCode() { return statusCode; }

    @NonNull public LookupResponse statusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public long duration() { return duration; }

    @NonNull public LookupResponse duration(long duration) {
        this.duration = duration;
        return this;
    }
}
