/*
 * Returns random version 4 UUID strings of 36 characters; blinkReceiptId just calls randomId.
 */
package com.microblink.core;

import androidx.annotation.NonNull;

import java.util.UUID;

public final class IdGenerator {

    @NonNull
    public String blinkReceiptId() {
        return randomId();
    }

    @NonNull
    public String randomId() {
        return UUID.randomUUID().toString();
    }
}
