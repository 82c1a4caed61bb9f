/*
 * Exception type for Gmail inbox failures, built from a message or a cause.
 */
package com.microblink;

import androidx.annotation.NonNull;

/**
 * Failure of a Gmail inbox operation.
 */
public class GmailInboxException extends Exception {

    public GmailInboxException(@NonNull String message) {
        super(message);
    }

    public GmailInboxException(@NonNull Throwable cause) {
        super(cause);
    }
}
