/*
 * Describes one line item of a parsed e-receipt, filled by Gson from the JSON keys in
 * @SerializedName. Through subProducts a product nests more InboxProduct objects to any depth, and
 * toString follows that nesting. Absent keys leave null strings and lists and 0f numbers.
 */
package com.microblink.internal.services.mailboxes;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InboxProduct {

    @SerializedName("brand_name")
    public String brandName;
    @SerializedName("category")
    public String category;
    /**
     * The JSON key differs from the field name. Renaming the field is harmless, but changing the
     * key breaks parsing. productNumber works the same way.
     */
    @SerializedName("e_receipt_short_description")
    public String description;
    @SerializedName("fetch_competitor_rewards_group")
    public String fetchCompetitorRewardsGroup;
    @SerializedName("fetch_rewards_group")
    public String fetchRewardsGroup;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("product_name")
    public String productName;
    @SerializedName("e_receipt_product_number")
    public String productNumber;
    /**
     * A float, so fractional quantities such as 1.5 parse as-is; a missing key reads as 0f.
     */
    @SerializedName("quantity")
    public float quantity;
    @SerializedName("shipping_status")
    public String shippingStatus;
    @SerializedName("size")
    public String size;
    /**
     * This key is camelCase, unlike the snake_case keys around it, and it must match the JSON
     * exactly.
     */
    @SerializedName("subProducts")
    public List<InboxProduct> subProducts;
    /**
     * totalPrice and unitPrice are read independently; nothing here checks that totalPrice equals
     * unitPrice times quantity.
     */
    @SerializedName("total_price")
    public float totalPrice;
    @SerializedName("unit_price")
    public float unitPrice;
    @SerializedName("uom")
    public String uom;
    @SerializedName("upc")
    public String upc;

    public InboxProduct() {
    }

    @Nullable
    public String brandName() {
        return brandName;
    }

    @Nullable
    public String category() {
        return category;
    }

    @Nullable
    public String description() {
        return description;
    }

    @Nullable
    public String fetchCompetitorRewardsGroup() {
        return fetchCompetitorRewardsGroup;
    }

    @Nullable
    public String fetchRewardsGroup() {
        return fetchRewardsGroup;
    }

    @Nullable
    public String imageUrl() {
        return imageUrl;
    }

    @Nullable
    public String productName() {
        return productName;
    }

    @Nullable
    public String productNumber() {
        return productNumber;
    }

    public float quantity() {
        return quantity;
    }

    @Nullable
    public String shippingStatus() {
        return shippingStatus;
    }

    @Nullable
    public String size() {
        return size;
    }

    /**
     * Null when the JSON has no subProducts key, so callers must check for null as well as for an
     * empty list before walking the nesting.
     */
    @Nullable
    public List<InboxProduct> subProducts() {
        return subProducts;
    }

    public float totalPrice() {
        return totalPrice;
    }

    public float unitPrice() {
        return unitPrice;
    }

    @Nullable
    public String uom() {
        return uom;
    }

    @Nullable
    public String upc() {
        return upc;
    }

    @Override
    public String toString() {
        // Each sub-product prints through this same method, so output grows with the depth and
        // size of the product tree.
        return "InboxProduct{" +
                "quantity=" + quantity +
                ", unitPrice=" + unitPrice +
                ", totalPrice=" + totalPrice +
                ", productNumber='" + productNumber + '\'' +
                ", description='" + description + '\'' +
                ", uom='" + uom + '\'' +
                ", productName='" + productName + '\'' +
                ", brandName='" + brandName + '\'' +
                ", size='" + size + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", fetchRewardsGroup='" + fetchRewardsGroup + '\'' +
                ", fetchCompetitorRewardsGroup='" + fetchCompetitorRewardsGroup + '\'' +
                ", shippingStatus='" + shippingStatus + '\'' +
                ", subProducts=" + subProducts +
                ", category='" + category + '\'' +
                '}';
    }
}
