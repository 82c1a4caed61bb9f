package com.microblink.internal.services.amazon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class AmazonProduct implements Cloneable {

    @SerializedName("asin")
    public String asin;
    @SerializedName("desc")
    public String description;
    @SerializedName("price")
    public float price;
    @SerializedName("qty")
    public float qty;
    @SerializedName("brand")
    public String brand;
    @SerializedName("category")
    public String category;
    @SerializedName("upc")
    public String upc;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("product_name")
    public String productName;
    @SerializedName("size")
    public String size;
    @SerializedName("rewards_group")
    public String rewardsGroup;
    @SerializedName("competitor_rewards_group")
    public String competitorRewardsGroup;

    public boolean voided;

    /**
     * Initializes {@link AmazonProduct} object
     *
     * @param r non-null {@link AmazonProduct} object
     */
    public AmazonProduct(@NonNull AmazonProduct r) {
        this.asin = r.asin;
        this.description = r.description;
        this.price = r.price;
        this.qty = r.qty;
        this.brand = r.brand;
        this.category = r.category;
        this.upc = r.upc;
        this.imageUrl = r.imageUrl;
        this.productName = r.productName;
        this.size = r.size;
        this.rewardsGroup = r.rewardsGroup;
        this.competitorRewardsGroup = r.competitorRewardsGroup;
        this.voided = r.voided;
    }

    public AmazonProduct() {

    }

    /**
     * Returns Amazon Standard Identification Number
     *
     * @return Amazon Standard Identification Number
     */
    @Nullable
    public String asin() {
        return asin;
    }

    /**
     * Returns brand
     *
     * @return brand
     */
    @Nullable
    public String brand() {
        return brand;
    }

    /**
     * Sets brand to provided value
     *
     * @param brand brand
     */
    public void brand(@Nullable String brand) {
        this.brand = brand;
    }

    /**
     * Returns category
     *
     * @return category
     */
    @Nullable
    public String category() {
        return category;
    }

    /**
     * Sets category to provided value
     *
     * @param category category
     */
    public void category(@Nullable String category) {
        this.category = category;
    }

    /**
     * Returns competitor rewards group
     *
     * @return competitor rewards group
     */
    @Nullable
    public String competitorRewardsGroup() {
        return competitorRewardsGroup;
    }

    /**
     * Sets competitor rewards group to provided value
     *
     * @param competitorRewardsGroup competitor rewards group
     */
    public void competitorRewardsGroup(@Nullable String competitorRewardsGroup) {
        this.competitorRewardsGroup = competitorRewardsGroup;
    }

    /**
     * Returns description
     *
     * @return description
     */
    @Nullable
    public String description() {
        return description;
    }

    /**
     * Returns image url
     *
     * @return image url
     */
    @Nullable
    public String imageUrl() {
        return imageUrl;
    }

    /**
     * Sets image url to provided value
     *
     * @param imageUrl image url
     */
    public void imageUrl(@Nullable String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns price
     *
     * @return price
     */
    public float price() {
        return price;
    }

    /**
     * Returns product name
     *
     * @return product name
     */
    @Nullable
    public String productName() {
        return productName;
    }

    /**
     * Sets product name to provided value
     *
     * @param productName product name
     */
    public void productName(@Nullable String productName) {
        this.productName = productName;
    }

    /**
     * Returns qty
     *
     * @return qty
     */
    public float qty() {
        return qty;
    }

    /**
     * Returns rewards group
     *
     * @return rewards group
     */
    @Nullable
    public String rewardsGroup() {
        return rewardsGroup;
    }

    /**
     * Sets rewards group to provided value
     *
     * @param rewardsGroup rewards group
     */
    public void rewardsGroup(@Nullable String rewardsGroup) {
        this.rewardsGroup = rewardsGroup;
    }

    /**
     * Returns size
     *
     * @return size
     */
    @Nullable
    public String size() {
        return size;
    }

    /**
     * Sets size to provided value
     *
     * @param size size
     */
    public void size(@Nullable String size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "AmazonProduct{" +
                "asin='" + asin + '\'' +
                ", description='" + description + '\'' +
                ", price=" + price +
                ", qty=" + qty +
                ", brand='" + brand + '\'' +
                ", category='" + category + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", productName='" + productName + '\'' +
                ", size='" + size + '\'' +
                ", rewardsGroup='" + rewardsGroup + '\'' +
                ", competitorRewardsGroup='" + competitorRewardsGroup + '\'' +
                ", voided=" + voided +
                '}';
    }

    /**
     * Returns Universal Product Code
     *
     * @return Universal Product Code
     */
    @Nullable
    public String upc() {
        return upc;
    }

    /**
     * Sets Universal Product Code to provided value
     *
     * @param upc Universal Product Code
     */
    public void upc(@Nullable String upc) {
        this.upc = upc;
    }

    /**
     * Returns {@code true} if product is voided, {@code false} otherwise
     *
     * @return {@code true} if product is voided, {@code false} otherwise
     */
    public boolean voided() {
        return voided;
    }
}
