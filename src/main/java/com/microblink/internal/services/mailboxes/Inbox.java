/*
 * Holds one e-receipt result as Gson builds it from JSON, matching each field to the key in its
 * @SerializedName. Callers read the values through the getter-style methods. Only blinkReceiptId
 * and the HTML body have fluent setters; each returns this, so calls can be chained.
 */
package com.microblink.internal.services.mailboxes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.services.product.LookedUpProduct;

import java.util.List;

public class Inbox {

    @SerializedName("authenticated")
    public boolean authenticated;
    @SerializedName("blink_receipt_id")
    public String blinkReceiptId;
    @SerializedName("email_date")
    public String date;
    @SerializedName("fulfilled_by")
    public String fulfilledBy;
    public String htmlBody;
    @SerializedName("index")
    public int index;
    @SerializedName("merchant_name")
    public String merchant;
    @SerializedName("message")
    public String message;
    @SerializedName("order_number")
    public String orderNumber;
    @SerializedName("pos_system")
    public String posSystem;
    @SerializedName("possible_products")
    public List<LookedUpProduct> possibleProducts;
    @SerializedName("products")
    public List<InboxProduct> products;
    @SerializedName("purchase_type")
    public String purchaseType;
    @SerializedName("shipping_address")
    public String shippingAddress;
    @SerializedName("shipping_status")
    public String shippingStatus;
    @SerializedName("sub_merchant")
    public String subMerchant;
    /**
     * subtotal, taxes and total are primitive floats, so a key missing from the JSON leaves 0f. A
     * zero therefore cannot be told apart from an absent amount, and float rounding applies to
     * every parsed value.
     */
    @SerializedName("subtotal")
    public float subtotal;
    @SerializedName("taxes")
    public float taxes;
    @SerializedName("email_time")
    public String time;
    @SerializedName("total")
    public float total;

    /**
     * Gson uses this no-arg constructor, so fields that are absent from the JSON keep Java
     * defaults: null for strings and lists, false for authenticated, and 0 for numbers.
     */
    public Inbox() {
    }

    public boolean authenticated() {
        return authenticated;
    }

    /**
     * Overwrites the id and returns this, so a caller can chain calls, e.g. new
     * Inbox().blinkReceiptId(id).html(body).
     */
    @NonNull
    public Inbox blinkReceiptId(@NonNull String blinkReceiptId) {
        this.blinkReceiptId = blinkReceiptId;
        return this;
    }

    @NonNull
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    @Nullable
    public String date() {
        return date;
    }

    @Nullable
    public String fulfilledBy() {
        return fulfilledBy;
    }

    @NonNull
    public Inbox html(@NonNull String html) {
        this.htmlBody = html;
        return this;
    }

    @Nullable
    public String html() {
        return htmlBody;
    }

    public int index() {
        return index;
    }

    @Nullable
    public String merchant() {
        return merchant;
    }

    @Nullable
    public String message() {
        return message;
    }

    @Nullable
    public String orderNumber() {
        return orderNumber;
    }

    @Nullable
    public String posSystem() {
        return posSystem;
    }

    /**
     * Returns the field itself rather than a copy, so a caller that changes the list changes this
     * object too. The same holds for products().
     */
    @Nullable
    public List<LookedUpProduct> possibleProducts() {
        return possibleProducts;
    }

    @Nullable
    public List<InboxProduct> products() {
        return products;
    }

    @Nullable
    public String purchaseType() {
        return purchaseType;
    }

    @Nullable
    public String shippingAddress() {
        return shippingAddress;
    }

    @Nullable
    public String shippingStatus() {
        return shippingStatus;
    }

    @Nullable
    public String subMerchant() {
        return subMerchant;
    }

    public float subtotal() {
        return subtotal;
    }

    public float taxes() {
        return taxes;
    }

    @Nullable
    public String time() {
        return time;
    }

    @Override
    public String toString() {
        // The output includes the whole htmlBody and prints each product through
        // InboxProduct.toString, which recurses into sub-products, so the string can be very long.
        return "Inbox{" +
                "fulfilledBy='" + fulfilledBy + '\'' +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", message='" + message + '\'' +
                ", index=" + index +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", merchant='" + merchant + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", subtotal=" + subtotal +
                ", total=" + total +
                ", taxes=" + taxes +
                ", shippingAddress='" + shippingAddress + '\'' +
                ", products=" + products +
                ", shippingStatus='" + shippingStatus + '\'' +
                ", purchaseType='" + purchaseType + '\'' +
                ", htmlBody='" + htmlBody + '\'' +
                ", authenticated=" + authenticated +
                ", possibleProducts=" + possibleProducts +
                ", subMerchant='" + subMerchant + '\'' +
                ", posSystem='" + posSystem + '\'' +
                '}';
    }

    public float total() {
        return total;
    }
}
