/*
 * Pairs a float value with a confidence, which stays -1 unless the two-argument constructor or a
 * Parcel sets it. Equality, hashing and parceling all cover both fields.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public final class FloatType implements Parcelable {

    /**
     * Confidence of the recognized value, -1 by default
     */
    public float confidence = -1.0f;

    /**
     * Recognized value
     */
    public float value;

    public FloatType(float value) {
        this.value = value;
    }

    public FloatType(float value, float confidence) {
        this.value = value;
        this.confidence = confidence;
    }

    /**
     * Confidence of the operation
     *
     * @return confidence
     */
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

        final FloatType floatType = (FloatType) o;

        // Unlike ==, Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        if (Float.compare(floatType.confidence, confidence) != 0) {
            return false;
        }

        return Float.compare(floatType.value, value) == 0;
    }

    @Override
    public int hashCode() {
        // A -0.0 field also equals +0.0f here and adds 0, so instances that equals tells apart by
        // the sign of zero can share a hash, which the equals contract allows.
        int result = (confidence != +0.0f ? Float.floatToIntBits(confidence) : 0);

        result = 31 * result + (value != +0.0f ? Float.floatToIntBits(value) : 0);

        return result;
    }

    @Override
    public String toString() {
        return "FloatType{confidence=" + confidence + ", value=" + value + "}";
    }

    /**
     * Recognized value
     *
     * @return value
     */
    public float value() {
        return value;
    }

    /**
     * Recognized String value
     *
     * @return value as String
     */
    @NonNull
    public String valueToString() {
        // Float.toString gives, for example, "1.5" for 1.5f and "2.0" for 2f.
        return Float.toString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Confidence is written before value, and the Parcel constructor reads them in this order.
        dest.writeFloat(confidence);
        dest.writeFloat(value);
    }

    public FloatType(@NonNull Parcel p) {
        confidence = p.readFloat();
        value = p.readFloat();
    }

    /**
     * Android reads this field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<FloatType> CREATOR = new Creator<FloatType>() {
        @Override
        public FloatType createFromParcel(Parcel p) {
            return new FloatType(p);
        }

        @Override
        public FloatType[] newArray(int size) {
            return new FloatType[size];
        }
    };
}
