package com.microblink;

/**
 * Marker of every result the recognizer hands to its callbacks.
 */
public interface RecognizerResult {
}
