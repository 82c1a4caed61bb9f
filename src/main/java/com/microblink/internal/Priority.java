/*
 * Four priority levels declared from lowest to highest, so their ordinal order follows that
 * ranking.
 */
package com.microblink.internal;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
