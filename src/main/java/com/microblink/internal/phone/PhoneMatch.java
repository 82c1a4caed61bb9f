/*
 * Wraps a single PhoneNumber as a match result. Equality and hashing both defer to that number, so
 * two matches holding equal numbers compare equal and land in the same hash bucket.
 */
package com.microblink.internal.phone;

import androidx.annotation.NonNull;

public class PhoneMatch {
    public PhoneNumber phoneNumber;

    public PhoneMatch(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || PhoneMatch.class != o.getClass()) return false;

        PhoneMatch that = (PhoneMatch) o;

        // Two matches whose numbers are both null are equal; otherwise PhoneNumber.equals decides.
        return phoneNumber != null ? phoneNumber.equals(that.phoneNumber) : that.phoneNumber == null;
    }

    @Override
    public int hashCode() {
        return phoneNumber != null ? phoneNumber.hashCode() : 0;
    }

    public PhoneNumber phoneNumber() {
        return phoneNumber;
    }

    @NonNull
    @Override
    public String toString() {
        return "PhoneMatch{" +
                "number=" + phoneNumber +
                '}';
    }
}
