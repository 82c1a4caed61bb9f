package com.microblink.internal.services.amazon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AmazonOrder {

    @SerializedName("dateUTC")
    public long dateUTC;
    @SerializedName("total")
    public float total;
    @SerializedName("orderNum")
    public String orderNumber;
    @SerializedName("shipments")
    public List<AmazonShipment> shipments;
    @SerializedName("raw_html")
    public String rawHtml;
    @SerializedName("detail_link")
    public String detailLink;
    @SerializedName("shippingAddress")
    public String shippingAddress;
    @SerializedName("purchase_type")
    public String purchaseType;

    public AmazonOrder() {

    }

    /**
     * Initializes {@link AmazonOrder} object
     *
     * @param r non-null {@link AmazonOrder} object
     */
    public AmazonOrder(@NonNull AmazonOrder r) {
        this.dateUTC = r.dateUTC;
        this.total = r.total;
        this.orderNumber = r.orderNumber;
        this.shipments = r.shipments;
        this.rawHtml = r.rawHtml;
        this.shippingAddress = r.shippingAddress;
        this.detailLink = r.detailLink;
        this.purchaseType = r.purchaseType;
    }

    /**
     * Returns order date in UTC
     *
     * @return order date in UTC
     */
    public long dateUTC() {
        return dateUTC;
    }

    /**
     * Sets order date in UTC to provided value
     *
     * @param dateUTC order date in UTC
     */
    public void dateUTC(long dateUTC) {
        this.dateUTC = dateUTC;
    }

    /**
     * Returns order detail link
     *
     * @return order detail link
     */
    @Nullable
    public String detailLink() {
        return detailLink;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        AmazonOrder that = (AmazonOrder) obj;

        return orderNumber != null ? orderNumber.equals(that.orderNumber) : that.orderNumber == null;

    }

    @Override
    public int hashCode() {
        return orderNumber != null ? orderNumber.hashCode() : 0;
    }

    /**
     * Returns order number
     *
     * @return order number
     */
    @Nullable
    public String orderNumber() {
        return orderNumber;
    }

    /**
     * Returns order purchase type
     *
     * @return order purchase type
     */
    @Nullable
    public String purchaseType() {
        return purchaseType;
    }

    /**
     * Returns raw HTML for specific order
     *
     * @return Raw HTML for specific order
     */
    @Nullable
    public String rawHtml() {
        return rawHtml;
    }

    /**
     * Sets raw HTML for specific order to provided value
     *
     * @param html Raw HTML for specific order
     */
    public void rawHtml(@Nullable String html) {
        this.rawHtml = html;
    }

    /**
     * Returns list of shipments
     *
     * @return list of shipments
     */
    @Nullable
    public List<AmazonShipment> shipments() {
        return shipments;
    }

    /**
     * Sets list of shipments to provided value
     *
     * @param shipments list of shipments
     */
    public void shipments(@Nullable List<AmazonShipment> shipments) {
        this.shipments = shipments;
    }

    /**
     * Return order shipping address
     *
     * @return order shipping address
     */
    @Nullable
    public String shippingAddress() {
        return shippingAddress;
    }

    @Override
    public String toString() {
        return "AmazonOrder{" +
                "dateUTC=" + dateUTC +
                ", total=" + total +
                ", orderNumber='" + orderNumber + '\'' +
                ", shipments=" + shipments +
                ", rawHtml='" + rawHtml + '\'' +
                ", detailLink='" + detailLink + '\'' +
                ", shippingAddress='" + shippingAddress + '\'' +
                ", purchaseType='" + purchaseType + '\'' +
                '}';
    }

    /**
     * Returns total
     *
     * @return total
     */
    public float total() {
        return total;
    }

    /**
     * Sets total to provided value
     *
     * @param total total
     */
    public void total(float total) {
        this.total = total;
    }
}
