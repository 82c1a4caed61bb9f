/*
 * Holds one product line parsed by Gson from the service's JSON, with each field bound to its
 * SerializedName key, including the short keys qty, rpn, rsd and uom. Products can nest:
 * subProducts holds further Product entries of the same shape. Object fields missing from the JSON
 * stay null, while the int and boolean fields fall back to 0 and false.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;

import java.util.List;

// Linux presentation of product.
public final class Product {

    /**
     * A missing key leaves this at 0, so a line number of 0 reads the same as an absent one.
     */
    @SerializedName("line")
    public int line;

    @SerializedName("fullPrice")
    public FloatType fullPrice;

    @SerializedName("price")
    public FloatType price;

    /**
     * The JSON key qty is read into quantity.
     */
    @SerializedName("qty")
    public FloatType quantity;

    @SerializedName("rpn")
    public StringType rpn;

    @SerializedName("rsd")
    public StringType rsd;

    @SerializedName("totalPrice")
    public FloatType totalPrice;

    @SerializedName("uom")
    public StringType uom;

    @SerializedName("uomPrice")
    public FloatType uomPrice;

    @SerializedName("uomAmount")
    public FloatType uomAmount;

    @SerializedName("infoLines")
    public List<InfoLine> infoLines;

    /**
     * Reads false when the key is absent, and so does notEligible below, which comes from the key
     * not_eligible.
     */
    @SerializedName("ignored")
    public boolean ignored;

    @SerializedName("not_eligible")
    public boolean notEligible;

    /**
     * A recursive list: Gson builds nested products with the same field mapping, to whatever depth
     * the JSON has.
     */
    @SerializedName("subProducts")
    public List<Product> subProducts;

    // region Public methods

    public int line() {
        return line;
    }

    @Nullable
    public FloatType fullPrice(){
        return fullPrice;
    }

    @Nullable
    public FloatType price(){
        return price;
    }

    @Nullable
    public FloatType quantity(){
        return quantity;
    }

    @Nullable
    public StringType rpn(){
        return rpn;
    }

    @Nullable
    public StringType rsd(){
        return rsd;
    }

    @Nullable
    public FloatType totalPrice(){
        return totalPrice;
    }

    @Nullable
    public StringType uom(){
        return uom;
    }

    @Nullable
    public FloatType uomPrice(){
        return uomPrice;
    }

    @Nullable
    public List<InfoLine> infoLines(){
        return infoLines;
    }

    public boolean ignored(){
        return ignored;
    }

    public boolean notEligible(){
        return notEligible;
    }

    @Nullable
    public List<Product> subProducts(){
        return subProducts;
    }

    /**
     * Prints every field, uomAmount included, for logging.
     */
    @Override
    public String toString() {
        return "Product{" +
                "line=" + line +
                ", fullPrice=" + fullPrice +
                ", price=" + price +
                ", quantity=" + quantity +
                ", rpn=" + rpn +
                ", rsd=" + rsd +
                ", totalPrice=" + totalPrice +
                ", uom=" + uom +
                ", uomPrice=" + uomPrice +
                ", uomAmount=" + uomAmount +
                ", infoLines=" + infoLines +
                ", ignored=" + ignored +
                ", notEligible=" + notEligible +
                ", subProducts=" + subProducts +
                '}';
    }

    // endregion
}
