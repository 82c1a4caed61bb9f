package com.microblink;

/**
 * Work that its owner can stop.
 */
public interface Cancelable {

    void cancel();
}
