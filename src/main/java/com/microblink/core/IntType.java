/*
 * Pairs an int value with a float confidence that defaults to -1; equality, hashing and parceling
 * all cover both fields.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public final class IntType implements Parcelable {

    public float confidence = -1.0f;

    public int value;

    public IntType(int value) {
        this.value = value;
    }

    public IntType(int value, float confidence) {
        this.value = value;
        this.confidence = confidence;
    }

    public float confidence() {
        return confidence;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final IntType intType = (IntType) o;

        // Float.compare makes NaN confidences equal and makes 0.0 differ from -0.0.
        if (Float.compare(intType.confidence, confidence) != 0) {
            return false;
        }

        return value == intType.value;
    }

    @Override
    public int hashCode() {
        int result = (confidence != +0.0f ? Float.floatToIntBits(confidence) : 0);

        // Int overflow wraps around; for example, confidence 0 and value 5 give 31 * 0 + 5 = 5.
        result = 31 * result + value;

        return result;
    }

    @Override
    public String toString() {
        return "IntType{confidence=" + confidence + ", value=" + value + "}";
    }

    public int value() {
        return value;
    }

    @NonNull
    public String valueToString() {
        // For example, -7 becomes "-7".
        return Integer.toString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The float confidence goes first, then the int value; the Parcel constructor must read
        // them in this order or the bytes are misread.
        dest.writeFloat(confidence);
        dest.writeInt(value);
    }

    public IntType(Parcel p) {
        confidence = p.readFloat();
        value = p.readInt();
    }

    /**
     * Android reads this field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<IntType> CREATOR = new Creator<IntType>() {
        @Override
        public IntType createFromParcel(Parcel p) {
            return new IntType(p);
        }

        @Override
        public IntType[] newArray(int size) {
            return new IntType[size];
        }
    };
}
