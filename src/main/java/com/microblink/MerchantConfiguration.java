/*
 * Parcelable holder of three merchant lookup switches, with fluent setters that return this and
 * plain getters. By default only yelpPhoneLookup is on. The parcel form is exactly three bytes,
 * written by writeToParcel and read back in the same order by the Parcel constructor, which
 * CREATOR calls.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class MerchantConfiguration implements Parcelable {

    // Required by Parcelable; each parcel is rebuilt through the Parcel constructor.
    public static final Creator<MerchantConfiguration> CREATOR = new Creator<MerchantConfiguration>() {
        @Override public MerchantConfiguration createFromParcel(Parcel in) { return new
                MerchantConfiguration(in); }
        @Override public MerchantConfiguration[] newArray(int size) { return new
                MerchantConfiguration[size]; }
    };

    public boolean googlePhoneLookup = false;
    public boolean yelpPhoneLookup = true;
    public boolean googleAddressLookup = false;

    public MerchantConfiguration() { }

    // Reads must follow the write order in writeToParcel; any nonzero byte becomes true.
    public MerchantConfiguration(Parcel in) {
        this.googlePhoneLookup = in.readByte() != 0;
        this.yelpPhoneLookup = in.readByte() != 0;
        this.googleAddressLookup = in.readByte() != 0;
    }

    // 0 because the object carries no file descriptors.
    @Override public int describeContents() { return 0; }

    public MerchantConfiguration googleAddressLookup(boolean googleAddressLookup) {
        this.googleAddressLookup = googleAddressLookup;
        return this;
    }

    public boolean googleAddressLookup() { return this.googleAddressLookup; }

    public MerchantConfiguration googlePhoneLookup(boolean googlePhoneLookup) {
        this.googlePhoneLookup = googlePhoneLookup;
        return this;
    }

    public boolean googlePhoneLookup() { return this.googlePhoneLookup; }

    @Override
    public String toString() {
        return "MerchantConfiguration{"
                + "googlePhoneLookup=" + googlePhoneLookup
                + ", yelpPhoneLookup=" + yelpPhoneLookup
                + ", googleAddressLookup=" + googleAddressLookup
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes one byte, 1 for true and 0 for false; reordering these three lines
        // breaks the reading side.
        dest.writeByte((byte) (this.googlePhoneLookup ? 1 : 0));
        dest.writeByte((byte) (this.yelpPhoneLookup ? 1 : 0));
        dest.writeByte((byte) (this.googleAddressLookup ? 1 : 0));
    }

    public MerchantConfiguration yelpPhoneLookup(boolean yelpPhoneLookup) {
        this.yelpPhoneLookup = yelpPhoneLookup;
        return this;
    }

    public boolean yelpPhoneLookup() { return this.yelpPhoneLookup; }

}
