/*
 * Holds one shipment as Gson maps it from JSON: a status text, a link and the products in the
 * shipment. It offers getter methods and a deep-copy constructor.
 */
package com.microblink.internal.services.amazon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.internal.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess", "NullableProblems"})
public final class AmazonShipment implements Cloneable {


    @SerializedName("status")
    public String status;

    @SerializedName("seeAllLink")
    public String seeAllLink;

    @SerializedName("products")
    public List<AmazonProduct> products;


    public AmazonShipment() {
    }


    // Copy constructor. The two strings are shared, but each product is rebuilt through
    // AmazonProduct's own copy constructor, so the new list holds no product objects from the
    // source.
    public AmazonShipment(@NonNull AmazonShipment from) {
        // copy status
        status = from.status;

        seeAllLink = from.seeAllLink;

        // is there a collection of products to copy?
        List<AmazonProduct> products = from.products;
        // A null or empty source list leaves products null here. A copy of a shipment with an
        // empty list therefore reads back as null rather than as an empty list.
        if (!CollectionUtils.isNullOrEmpty(products)) {
            this.products = new ArrayList<>();
            for (AmazonProduct product : products) {
                this.products.add(new AmazonProduct(product));
            }
        }
    }


    //
    // public methods
    //

    @Nullable
    public List<AmazonProduct> products() {
        return products;
    }

    @Nullable
    public String seeAllLink() {
        return seeAllLink;
    }

    @Nullable
    public String status() {
        return status;
    }

    @Override
    public String toString() {
        return "AmazonShipment{" +
                "status='" + status + '\'' +
                ", seeAllLink='" + seeAllLink + '\'' +
                ", products=" + products +
                '}';
    }

}
