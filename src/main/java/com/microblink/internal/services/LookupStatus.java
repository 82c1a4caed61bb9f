/*
 * Lists the five states a lookup can report, from UNKNOWN through COMPLETED.
 */
package com.microblink.internal.services;

public enum LookupStatus {
    UNKNOWN,
    PENDING,
    FOUND,
    NOT_FOUND,
    COMPLETED
}
