/*
 * Parcelable holder for a list of image files, with equality and hash code based on that list.
 * Writing uses Parcel.writeList, and reading uses readList into a new ArrayList. So the parcel
 * constructor always yields a non-null list, while the list constructor may store null.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Media implements Parcelable {

    // -- properties

    public final List<File> items;

    // -- initialization

    public Media(@NonNull Parcel parcel) {
        this.items = new ArrayList<>();
        // File is written through the parcel's serializable path, and the class loader given here
        // is what readList uses to restore each element.
        parcel.readList(items, File.class.getClassLoader());
    }

    public Media(@Nullable List<File> items) {
        // The list is kept as given, not copied, so later changes the caller makes show through
        // items().
        this.items = items;
    }

    // -- interface implementations

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeList(items);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass is never equal to a Media.
        if (o == null || Media.class != o.getClass()) return false;

        Media media = (Media) o;

        // Two instances whose lists are both null are equal. Otherwise equality is decided by the
        // lists' own equals.
        return items != null ? items.equals(media.items) : media.items == null;
    }

    @Override
    public int hashCode() {
        return items != null ? items.hashCode() : 0;
    }

    // -- getters

    @Nullable
    public List<File> items() {
        return items;
    }

    @NonNull
    @Override
    public String toString() {
        return "Media{" +
                "items=" + items +
                '}';
    }

    // -- creator

    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel parcel) {
            return new Media(parcel);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
