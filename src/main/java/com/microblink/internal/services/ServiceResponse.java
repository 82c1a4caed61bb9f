/*
 * Base for Gson-deserialized service replies that carry a success flag, a user id and an API token
 * under their JSON key names.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public abstract class ServiceResponse {
    @SerializedName("success")
    public boolean success = false;

    @SerializedName("uid")
    public int uid;
    @SerializedName("api_token")
    public String token;

    public boolean success() {
        return success;
    }

    @NonNull
    @Override
    public String toString() {
        return "ServiceResponse{" +
                "success=" + success +
                ", uid=" + uid +
                ", token='" + token + '\'' +
                '}';
    }

    public @Nullable
    String token() {
        return token;
    }

    public int uid() {
        return uid;
    }
}
