package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Slug is a parcelable String wrapper class.
 */
public final class Slug implements Parcelable {

    // region - public - Fields

    /**
     * The wrapped slug value.
     */
    public String slug;

    // endregion

    // region - public - Constructors

    public Slug(Parcel in) {
        // Reads the single string written by writeToParcel. Any field added later must be read in
        // the same order it is written.
        slug = in.readString();
    }

    /**
     * The field is public, so it can still be reassigned after construction.
     */
    public Slug(@NonNull String slug) {
        this.slug = slug;
    }

    // endregion

    // region - public - Methods

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String slug() {

        return this.slug;
    }

    @Override
    public String toString() {
        return "Slug{" +
                "slug='" + slug + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slug);
    }

    // endregion

    // region - public - CREATOR

    public static final Creator<Slug> CREATOR = new Creator<Slug>() {
        @Override
        public Slug createFromParcel(Parcel in) {
            return new Slug(in);
        }

        @Override
        public Slug[] newArray(int size) {
            return new Slug[size];
        }
    };

    // endregion
}
