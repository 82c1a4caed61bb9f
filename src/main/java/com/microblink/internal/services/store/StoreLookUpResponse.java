/*
 * Gson model of a store lookup reply, extending ServiceResponse. The JSON "data" array becomes the
 * list of StoreResult and "message" a string; both accessors return null when their key is
 * missing.
 */
package com.microblink.internal.services.store;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.services.ServiceResponse;

import java.util.List;

@SuppressWarnings("unused")
public class StoreLookUpResponse extends ServiceResponse {

    /**
     * Read from the JSON key "data", not from the field's name.
     */
    @SerializedName("data")
    public List<StoreResult> storeResult;

    @SerializedName("message")
    public String message;

    @Nullable
    public String message() {
        return message;
    }

    @Nullable
    public List<StoreResult> storeResult() {
        return storeResult;
    }

    @NonNull
    @Override
    public String toString() {
        return "StoreLookUpResponse{"
                + "storeResult=" + storeResult
                + ", message='" + message + '\''
                + '}';
    }
}
