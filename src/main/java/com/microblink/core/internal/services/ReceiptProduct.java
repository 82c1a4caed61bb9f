/*
 * Holds one product line of a receipt as Gson reads it, with each JSON key bound to a field by
 * @SerializedName; Receipt holds these in its products list. Getters return the fields unchanged,
 * and toString prints every field for logging.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("SpellCheckingInspection")
public final class ReceiptProduct {

    @SerializedName("id")
    public long id;

    /**
     * id, productId and receiptId are separate longs read from separate keys; a missing one reads
     * as 0.
     */
    @SerializedName("product_id")
    public long productId;

    @SerializedName("receipt_id")
    public long receiptId;

    @SerializedName("receipt_short_description")
    public String shortDescription;

    @SerializedName("receipt_product_number")
    public String productNumber;

    @SerializedName("discounted")
    public boolean discounted;

    @SerializedName("size")
    public String size;

    /**
     * regularPrice and purchasedPrice are primitive floats, so a missing price reads as 0.0f.
     * Nothing here compares them with each other or with the discounted or clearance flags.
     */
    @SerializedName("regular_price")
    public float regularPrice;

    @SerializedName("purchased_price")
    public float purchasedPrice;

    @SerializedName("clearance")
    public boolean clearance;

    @SerializedName("product_name")
    public String productName;

    @SerializedName("brand")
    public String brand;

    @SerializedName("category")
    public String category;

    /**
     * index is a plain int from the JSON; a missing key reads as 0, the same as an explicit 0.
     */
    @SerializedName("index")
    public int index;

    @SerializedName("upc")
    public String upc;

    /**
     * quantity and unitPrice are boxed Float, unlike the other numbers, so a missing or null key
     * stays null and can be told apart from an explicit 0. Unboxing either into a float without a
     * null check throws NullPointerException.
     */
    @SerializedName("unit_quantity")
    public Float quantity;

    @SerializedName("unit_of_measure")
    public String unitOfMeasure;

    @SerializedName("unit_price")
    public Float unitPrice;

    @SerializedName("qualified_to_promotion")
    public boolean qualifiedToPromotion;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("fetch_competitor_rewards_group")
    public String fetchCompetitorRewardsGroup;

    /**
     * The two group strings are read from separate keys. The getter for fetchRewardsGroup is named
     * getFetchRewardsGroup, unlike the other getters in this class.
     */
    @SerializedName("fetch_rewards_group")
    public String fetchRewardsGroup;


    @Nullable
    public String brand() {
        return brand;
    }

    @Nullable
    public String category() {
        return category;
    }

    public boolean clearance() {
        return clearance;
    }

    public boolean discounted() {
        return discounted;
    }

    @Nullable
    public String fetchCompetitorRewardsGroup() {
        return fetchCompetitorRewardsGroup;
    }

    @Nullable
    public String getFetchRewardsGroup() {
        return fetchRewardsGroup;
    }

    public long id() {
        return id;
    }

    @Nullable
    public String imageUrl() {
        return imageUrl;
    }

    public int index() {
        return index;
    }

    public long productId() {
        return productId;
    }

    @Nullable
    public String productName() {
        return productName;
    }

    @Nullable
    public String productNumber() {
        return productNumber;
    }

    public float purchasedPrice() {
        return purchasedPrice;
    }

    public boolean qualifiedToPromotion() {
        return qualifiedToPromotion;
    }

    /**
     * Returns the boxed value, so callers get null rather than 0 when the key was absent.
     */
    @Nullable
    public Float quantity() {
        return quantity;
    }

    public long receiptId() {
        return receiptId;
    }

    public float regularPrice() {
        return regularPrice;
    }

    @Nullable
    public String shortDescription() {
        return shortDescription;
    }

    @Nullable
    public String size() {
        return size;
    }

    @Nullable
    public String unitOfMeasure() {
        return unitOfMeasure;
    }

    @Nullable
    public Float unitPrice() {
        return unitPrice;
    }

    @Nullable
    public String upc() {
        return upc;
    }

    /**
     * Prints every field, in an order that differs from declaration order. Absent Float values
     * print as null, and absent strings print as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "ReceiptProduct{" +
                "regularPrice=" + regularPrice +
                ", discounted=" + discounted +
                ", clearance=" + clearance +
                ", purchasedPrice=" + purchasedPrice +
                ", id=" + id +
                ", receiptId=" + receiptId +
                ", productId=" + productId +
                ", productNumber='" + productNumber + '\'' +
                ", shortDescription='" + shortDescription + '\'' +
                ", quantity=" + quantity +
                ", unitPrice=" + unitPrice +
                ", index=" + index +
                ", qualifiedToPromotion=" + qualifiedToPromotion +
                ", fetchCompetitorRewardsGroup='" + fetchCompetitorRewardsGroup + '\'' +
                ", fetchRewardsGroup='" + fetchRewardsGroup + '\'' +
                ", size='" + size + '\'' +
                ", productName='" + productName + '\'' +
                ", brand='" + brand + '\'' +
                ", category='" + category + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", unitOfMeasure='" + unitOfMeasure + '\'' +
                '}';
    }
}
