/*
 * Gson maps the service's snake_case JSON keys onto these fields, and each accessor returns its
 * field as is.
 */
package com.microblink.internal.services.product;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * A product as the product intelligence service knows it.
 */
public class LookedUpProduct {

    /**
     * Text fields stay null when their key is absent from the JSON.
     */
    @SerializedName("brand") public String brand;
    @SerializedName("category") public String category;
    @SerializedName("upc") public String upc;
    @SerializedName("rpn") public String rpn;
    @SerializedName("image_url") public String imageUrl;
    @SerializedName("product_name") public String productName;
    @SerializedName("size") public String size;
    @SerializedName("rewards_group") public String rewardsGroup;
    @SerializedName("competitor_rewards_group") public String competitorRewardsGroup;
    /**
     * Gson builds this object through its default constructor, so when the JSON has no probability
     * key the value stays -1.0 and can be told apart from one that was sent.
     */
    @SerializedName("probability") public double probability = -1.0;

    @Nullable public String brand() { return brand; }

    @Nullable public String category() { return category; }

    @Nullable public String upc() { return upc; }

    @Nullable public String rpn() { return rpn; }

    @Nullable public String imageUrl() { return imageUrl; }

    @Nullable public String productName() { return productName; }

    @Nullable public String size() { return size; }

    @Nullable public String rewardsGroup() { return rewardsGroup; }

    @Nullable public String competitorRewardsGroup() { return competitorRewardsGroup; }

    public double probability() { return probability; }
}
