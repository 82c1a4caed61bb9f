/*
 * Lists the coupon categories and parcels each constant as its ordinal, decoding it by indexing
 * values().
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public enum CouponType implements Parcelable {

    UNKNOWN,
    STORE,
    MFGR;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<CouponType> CREATOR = new Creator<CouponType>() {
        @Override
        public CouponType createFromParcel(Parcel p) {
            // Reordering the constants changes what stored ordinals decode to, and a number
            // outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            return CouponType.values()[p.readInt()];
        }

        @Override
        public CouponType[] newArray(int size) {
            return new CouponType[size];
        }
    };
}
