/*
 * Wraps the body of a receipt lookup: ReceiptServiceImpl.info returns it on a successful HTTP
 * response, with the receipt nested under the receipt key.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("SpellCheckingInspection")
public final class ReceiptInfo {

    @SerializedName("api_token")
    public String token;

    /**
     * The explicit false matches the JVM default, so success is false whether the key is missing
     * or the initializer is skipped.
     */
    @SerializedName("success")
    public boolean success = false;

    @SerializedName("uid")
    public int uid;

    @SerializedName("receipt")
    public Receipt receipt;

    @Nullable
    public Receipt receipt() {
        return receipt;
    }

    public boolean success() {
        return success;
    }

    @Override
    public String toString() {
        return "ReceiptInfo{" +
                "success=" + success +
                ", uid=" + uid +
                ", token='" + token + '\'' +
                ", receipt=" + receipt +
                '}';
    }

    @Nullable
    public String token() {
        return token;
    }

    public int uid() {
        return uid;
    }
}
