package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * String field holding field recognized by the engine as well as its recognition accuracy
 */
@Keep
@SuppressWarnings("unused")
public final class StringType implements Parcelable {

    /**
     * -1 means no confidence is known.
     */
    public float confidence = -1f;

    public String value;

    public StringType(@Nullable String value) {
        // The int -1 is widened to -1f.
        this(value, -1);
    }

    public StringType(@Nullable String value, float confidence) {
        this.confidence = confidence;
        this.value = value;
    }

    /**
     * Gets confidence of recognized field.
     * Defaults to -1 when no confidence is known.
     *
     * @return the confidence of recognized field
     */
    public float confidence() {
        return confidence;
    }

    /**
     * True if value is non-null and non-empty. False otherwise.
     */
    public boolean has() {
        // An empty string counts the same as a missing value.
        return value != null && !value.isEmpty();
    }

    /**
     * Gets value of string field
     *
     * @return string value of field if it has been recognized or null if it hasn't
     */
    @Nullable
    public String value() {
        return value;
    }

    @Override
    public String toString() {
        return "StringType{" +
                "confidence=" + confidence +
                ", value='" + value + '\'' +
                '}';
    }

    /**
     * Equality uses only the value and ignores confidence, so "abc" at 0.9 equals "abc" at 0.1.
     * hashCode follows the same rule.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        StringType that = (StringType) o;

        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    // region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Order confidence, then value, must match the parcel constructor.
        dest.writeFloat(confidence);
        dest.writeString(value);
    }

    public StringType(@NonNull Parcel source) {
        this.confidence = source.readFloat();
        this.value = source.readString();
    }

    public static final Creator<StringType> CREATOR = new Creator<StringType>() {
        @Override
        public StringType createFromParcel(Parcel source) {
            return new StringType(source);
        }

        @Override
        public StringType[] newArray(int size) {
            return new StringType[size];
        }
    };

    // endregion
}
