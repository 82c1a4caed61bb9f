/*
 * Gson model of a product line tied to a receipt, with every field kept as a string under its
 * snake_case JSON key; toString prints them for logging.
 */
package com.microblink.internal.services.receipt;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class Product {

    @SerializedName("id")
    public String id;

    @SerializedName("receipt_id")
    public String receiptId;

    /**
     * The price stays in its JSON text form and is never parsed here.
     */
    @SerializedName("purchased_price")
    public String purchasedPrice;

    @SerializedName("index")
    public String index;

    @Override
    public String toString() {
        return "Product{"
                + "id='" + id + '\''
                + ", receiptId='" + receiptId + '\''
                + ", purchasedPrice=" + purchasedPrice
                + ", index=" + index
                + '}';
    }
}
