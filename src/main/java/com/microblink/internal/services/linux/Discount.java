/*
 * Holds one discount row as Gson reads it from the service's JSON, each field bound to the key in
 * its @SerializedName. LinuxDiscountMapper reads it through the accessors and copies it into an
 * OcrDiscount.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;

/**
 * Low level linux service discount data object.
 */
public class Discount {
    @Nullable
    @SerializedName("description")
    public StringType description;

    /**
     * A primitive, so a missing "line" key leaves it at 0 rather than null, unlike the other
     * fields.
     */
    @SerializedName("line")
    public int line;

    @Nullable
    @SerializedName("price")
    public FloatType price;

    @Nullable
    @SerializedName("sku")
    public StringType sku;

    @Nullable
    @SerializedName("type")
    public StringType type;

    @Nullable
    public StringType description() {
        return description;
    }

    public int line() {
        return line;
    }

    @Nullable
    public FloatType price() {
        return price;
    }

    @Nullable
    public StringType sku() {
        return sku;
    }

    @Nullable
    public StringType type() {
        return type;
    }

    @Override
    @NonNull
    public String toString() {
        // String concatenation prints "null" for any absent field instead of throwing.
        return "Discount{" +
                "description=" + description +
                ", line=" + line +
                ", price=" + price +
                ", sku=" + sku +
                ", type=" + type +
                '}';
    }
}
