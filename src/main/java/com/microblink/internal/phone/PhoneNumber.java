/*
 * Holds a phone number string with a country code that starts at 1. Its fluent setters return this
 * so calls can be chained, and equality and hashing cover both fields.
 */
package com.microblink.internal.phone;

public final class PhoneNumber {
    public int    countryCode;
    public String number;

    public PhoneNumber() {
        this.countryCode = 1; // defaults to 1
    }

    public int countryCode() {
        return countryCode;
    }

    public PhoneNumber countryCode(int countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        PhoneNumber that = (PhoneNumber) o;

        // Equal strings with different country codes count as different numbers.
        if (countryCode != that.countryCode) return false;

        return number != null ? number.equals(that.number) : that.number == null;
    }

    @Override
    public int hashCode() {
        int result = countryCode;
        // This is the usual 31-multiplier combination, and a null string adds 0; for example,
        // country code 1 with a null number hashes to 31 * 1 + 0 = 31.
        result = 31 * result + (number != null ? number.hashCode() : 0);
        return result;
    }

    public PhoneNumber number(String number) {
        this.number = number;
        return this;
    }

    public String number() {
        return number;
    }

    @Override
    public String toString() {
        return "PhoneNumber{" +
                "countryCode=" + countryCode +
                ", number='" + number + '\'' +
                '}';
    }
}
