/*
 * Carries a failure message and an optional URL, with success false unless set, read and written
 * by Gson under the same key names as the other responses.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ThrowableResponse {

    /**
     * With no no-argument constructor, Gson may skip these initializers, but they equal the JVM
     * defaults, so the result is the same either way.
     */
    @SerializedName(value = "success")
    public boolean success = false;

    @SerializedName(value = "message")
    public String message = null;

    @SerializedName(value = "url")
    public String url = null;

    public ThrowableResponse(@NonNull String message) {
        this(message, null);
    }

    public ThrowableResponse(@NonNull String message, @Nullable String url) {
        this.message = message;
        this.url = url;
    }

    @Nullable
    public String message() {
        return message;
    }

    public boolean success() {
        return success;
    }

    @Override
    public String toString() {
        return "ExceptionResponse{" +
                "success=" + success +
                ", message='" + message + '\'' +
                '}';
    }

    @Nullable
    public String url() {
        return url;
    }
}
