/*
 * Holds one Amazon result as Gson fills it from JSON, using the @SerializedName keys, and exposes
 * each field through a same-named accessor. The copy constructor rebuilds the orders and
 * category-node lists, so a copy can be changed without touching those lists in the source.
 * Shipments and every scalar or string field are taken over as they are. The accessors hand back
 * the stored lists themselves, not copies.
 */
package com.microblink.internal.amazon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.internal.services.amazon.AmazonOrder;
import com.microblink.internal.services.amazon.AmazonShipment;

import java.util.ArrayList;
import java.util.List;

public final class AmazonResults {

    public AmazonResults() {
    }

    public AmazonResults( @NonNull AmazonResults other) {

        success = other.success;

        // Orders are copied one by one through AmazonOrder's copy constructor. A null or empty
        // orders list in the source leaves orders null here, so an empty list does not survive the
        // copy.
        if (!CollectionUtils.isNullOrEmpty(other.orders)) {
            orders = new ArrayList<>();
            for (AmazonOrder order : other.orders) {
                orders.add( new AmazonOrder(order));
            }
        }

        dateUTC = other.dateUTC;

        total = other.total;

        aborted = other.aborted;
        hasNext = other.hasNext;
        error = other.error;
        upc = other.upc;
        imageUrl = other.imageUrl;
        // The shipments list is shared, not copied, so a change to it shows up in both objects.
        shipments = other.shipments;
        rawHtml = other.rawHtml;
        // catNodes gets a new list holding the same strings; as with orders, an empty source list
        // becomes null.
        if (!CollectionUtils.isNullOrEmpty(other.catNodes)) {
            catNodes = new ArrayList<>(other.catNodes);
        }
    }

    public boolean aborted() {
        return aborted;
    }

    @Nullable
    public List<String> catNodes() {
        return catNodes;
    }

    public long dateUTC() {
        return dateUTC;
    }

    @Nullable
    public String error() {
        return error;
    }

    public boolean hasNext() {
        return hasNext;
    }

    @Nullable
    public String imageUrl() {
        return imageUrl;
    }

    @Nullable
    public List<AmazonOrder> orders() {
        return orders;
    }

    @Nullable
    public String rawHtml() {
        return rawHtml;
    }

    @Nullable
    public List<AmazonShipment> shipments() {
        return shipments;
    }

    public boolean success() {
        return success;
    }

    @Override
    public String toString() {
        return "AmazonResults{" +
                "success=" + success +
                ", orders=" + orders +
                ", aborted=" + aborted +
                ", hasNext=" + hasNext +
                ", error='" + error + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", catNodes=" + catNodes +
                ", shipments=" + shipments +
                ", rawHtml='" + rawHtml + '\'' +
                ", dateUTC=" + dateUTC +
                ", total=" + total +
                '}';
    }

    public float total() {
        return total;
    }

    @Nullable
    public String upc() {
        return upc;
    }

    @SerializedName("success")
    public boolean success;

    @SerializedName("orders")
    public List<AmazonOrder> orders;

    @SerializedName("dateUTC")
    public long dateUTC;

    @SerializedName("total")
    public float total;

    @SerializedName("aborted")
    public boolean aborted;

    @SerializedName("hasNext")
    public boolean hasNext;

    @SerializedName("error")
    public String error;

    @SerializedName("upc")
    public String upc;

    /**
     * The JSON key is imgUrl, not imageUrl, and renaming this annotation changes what Gson reads.
     */
    @SerializedName("imgUrl")
    public String imageUrl;

    @SerializedName("catNodes")
    public List<String> catNodes;

    @SerializedName("shipments")
    public List<AmazonShipment> shipments;

    /**
     * Read from the JSON key raw_html.
     */
    @SerializedName("raw_html")
    public String rawHtml;
}
