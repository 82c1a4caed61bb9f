/*
 * Holds one extra text line of a result as a type string, a text string and a line number, and can
 * be passed through an Android Parcel.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Additional line
 *
 */
@Keep
public final class AdditionalLine implements Parcelable {

    /**
     * Type of additional line
     */
    @Nullable
    public StringType type;

    /**
     * Text of additional line
     */
    @Nullable
    public StringType text;

    /**
     * Line number of additional line
     */
    public int lineNumber;

    public AdditionalLine(@NonNull StringType type, @NonNull StringType text, int lineNumber) {
        this.type = type;
        this.text = text;
        this.lineNumber = lineNumber;
    }

    /**
     * Line number of additional line
     *
     * @return line number
     */
    public int lineNumber() {
        return lineNumber;
    }

    /**
     * Text of additional line
     *
     * @return text
     */
    @Nullable
    public StringType text() {
        return text;
    }

    @Override
    @NonNull
    public String toString() {
        return "AdditionalLine{type=" + type + ", text=" + text + ", lineNumber=" + lineNumber + "}";
    }

    @Nullable
    public StringType type() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Fields are written in the order type, text, lineNumber; the Parcel constructor must read
        // them in that same order or the values shift.
        dest.writeParcelable(type, flags);
        dest.writeParcelable(text, flags);
        dest.writeInt(lineNumber);
    }

    public AdditionalLine(@NonNull Parcel p) {
        // writeParcelable stores a null type or text as a null marker, and this constructor reads
        // it back as null, even though the other constructor expects non-null values.
        type = p.readParcelable(StringType.class.getClassLoader());
        text = p.readParcelable(StringType.class.getClassLoader());
        lineNumber = p.readInt();
    }

    /**
     * Android finds this field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AdditionalLine> CREATOR = new Creator<AdditionalLine>() {
        @Override
        public AdditionalLine createFromParcel(Parcel p) {
            return new AdditionalLine(p);
        }

        @Override
        public AdditionalLine[] newArray(int size) {
            return new AdditionalLine[size];
        }
    };
}
