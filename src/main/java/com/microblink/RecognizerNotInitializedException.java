package com.microblink;

import androidx.annotation.NonNull;

/**
 * Thrown when recognition is asked of a recognizer that was not initialized.
 */
public class RecognizerNotInitializedException extends RecognizerException {

    public RecognizerNotInitializedException(@NonNull String message) {
        super(message);
    }
}
