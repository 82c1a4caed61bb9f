/*
 * Holds one address component that Gson parses from a JSON reply, putting the keys long_name,
 * short_name and types into public fields that the accessors return unchanged. A key missing from
 * the JSON leaves its field null, which is why each accessor is marked nullable.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressComponents {

    @SerializedName("long_name")
    public String longName;

    @SerializedName("short_name")
    public String shortName;

    @SerializedName("types")
    public List<String> types;


    @Nullable
    public String longName() {
        return longName;
    }

    @Nullable
    public String shortName() {
        return shortName;
    }

    @Nullable
    public List<String> types() {
        return types;
    }

    @NonNull
    @Override
    public String toString() {
        return "AddressComponents{" +
                "longName='" + longName + '\'' +
                ", shortName='" + shortName + '\'' +
                ", types=" + types +
                '}';
    }
}
