/*
 * Holds one receipt as Gson reads it from a JSON object. Each public field is bound to a
 * snake_case key by @SerializedName, so a Java field can be renamed freely, but changing the
 * annotation string breaks the mapping. Nested arrays become lists of ReceiptProduct, ReceiptImage
 * and ReceiptPromotion, each read the same way, and ReceiptInfo carries one Receipt under its
 * receipt key. The getters only return fields: nothing validates or derives values. The fields are
 * public and mutable, so anything holding the object can change what later getter calls and
 * toString report.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("SpellCheckingInspection")
public final class Receipt {

    /**
     * Keys absent from the JSON leave primitive fields at their zero default, so an id of 0 may
     * mean the key was missing rather than that the value was 0.
     */
    @SerializedName("id")
    public long id;

    @SerializedName("banner_id")
    public int bannerId;

    @SerializedName("device_id")
    public long deviceId;

    /**
     * Date and time stay as the raw strings from the JSON and are not parsed here. They are
     * exposed through date() and time(), not through getters named after the fields.
     */
    @SerializedName("purchased_date")
    public String purchaseDate;

    @SerializedName("purchased_time")
    public String purchaseTime;

    @SerializedName("product_count")
    public int productCount;

    /**
     * Amounts are primitive floats, so a missing or JSON null subtotal reads as 0.0f, the same as
     * a real zero. Each value keeps only about seven significant digits of the decimal that was
     * sent.
     */
    @SerializedName("subtotal")
    public float subtotal;

    /**
     * A missing coordinate reads as 0.0, which is also a valid latitude or longitude, so 0.0 alone
     * doesn't show whether a location was sent.
     */
    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("transaction_id")
    public String transactionId;

    @SerializedName("store_location_number")
    public String storeLocationNumber;

    @SerializedName("cashier_id")
    public String cashierId;

    @SerializedName("cashier_name")
    public String cashierName;

    @SerializedName("register_id")
    public String registerId;

    /**
     * frameCount and framesTimedOut are separate counters read from separate keys; nothing here
     * ties one to the other or to productCount.
     */
    @SerializedName("frame_count")
    public int frameCount;

    @SerializedName("session_length")
    public double sessionLength;

    @SerializedName("blink_receipt_id")
    public String blinkReceiptId;

    @SerializedName("barcode")
    public String barcode;

    @SerializedName("last_4_cc")
    public String last4cc;

    @SerializedName("payment_method")
    public String paymentMethod;

    @SerializedName("merchant_name")
    public String merchantName;

    @SerializedName("address")
    public String address;

    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state;

    @SerializedName("zip_code")
    public String zipCode;

    @SerializedName("card_issuer")
    public String cardIssuer;

    @SerializedName("scan_settings")
    public String scanSettings;

    @SerializedName("client_user_id")
    public String clientUserId;

    /**
     * A missing key reads as false, the same as an explicit false.
     */
    @SerializedName("pvp_call_succeeded")
    public boolean pvpCallSucceeded;

    @SerializedName("card_type")
    public String cardType;

    @SerializedName("products_pending_lookup")
    public int productsPendingLookup;

    @SerializedName("linux_failed_message")
    public String linuxFailedMessage;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("sdk_version")
    public String sdkVersion;

    /**
     * Lists are null when the key is missing or null, and empty when the JSON array is empty, so
     * callers must handle both cases. productCount is read from its own key and isn't derived from
     * the size of this list.
     */
    @SerializedName("product_receipts")
    public List<ReceiptProduct> products;

    @SerializedName("receipt_images")
    public List<ReceiptImage> images;

    @SerializedName("frames_timed_out")
    public int framesTimedOut;

    /**
     * total and taxes are read independently of subtotal; nothing here checks that subtotal plus
     * taxes equals total.
     */
    @SerializedName("total")
    public float total;

    @SerializedName("taxes")
    public float taxes;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("tax_id")
    public String taxId;

    @SerializedName("channel")
    public String channel;

    @SerializedName("qualified_promotions")
    public List<ReceiptPromotion> qualifiedPromotions;

    @Nullable
    public String address() {
        return address;
    }

    public int bannerId() {
        return bannerId;
    }

    @Nullable
    public String barcode() {
        return barcode;
    }

    @Nullable
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    @Nullable
    public String cardIssuer() {
        return cardIssuer;
    }

    @Nullable
    public String cardType() {
        return cardType;
    }

    @Nullable
    public String cashierId() {
        return cashierId;
    }

    @Nullable
    public String cashierName() {
        return cashierName;
    }

    @Nullable
    public String channel() {
        return channel;
    }

    @Nullable
    public String city() {
        return city;
    }

    @Nullable
    public String clientUserId() {
        return clientUserId;
    }

    @Nullable
    public String countryCode() {
        return countryCode;
    }

    /**
     * Returns the purchaseDate field, read from purchased_date; time() likewise returns
     * purchaseTime.
     */
    @Nullable
    public String date() {
        return purchaseDate;
    }

    public long deviceId() {
        return deviceId;
    }

    public int frameCount() {
        return frameCount;
    }

    public int framesTimedOut() {
        return framesTimedOut;
    }

    public long id() {
        return id;
    }

    @Nullable
    public List<ReceiptImage> images() {
        return images;
    }

    @Nullable
    public String last4cc() {
        return last4cc;
    }

    public double latitude() {
        return latitude;
    }

    @Nullable
    public String linuxFailedMessage() {
        return linuxFailedMessage;
    }

    public double longitude() {
        return longitude;
    }

    @Nullable
    public String merchantName() {
        return merchantName;
    }

    @Nullable
    public String paymentMethod() {
        return paymentMethod;
    }

    @Nullable
    public String phoneNumber() {
        return phoneNumber;
    }

    public int productCount() {
        return productCount;
    }

    /**
     * Returns the same list instance Gson filled, not a copy, so adding or removing items through
     * it changes this receipt.
     */
    @Nullable
    public List<ReceiptProduct> products() {
        return products;
    }

    public int productsPendingLookup() {
        return productsPendingLookup;
    }

    public boolean pvpCallSucceeded() {
        return pvpCallSucceeded;
    }

    @Nullable
    public List<ReceiptPromotion> qualifiedPromotions() {
        return qualifiedPromotions;
    }

    @Nullable
    public String registerId() {
        return registerId;
    }

    @Nullable
    public String scanSettings() {
        return scanSettings;
    }

    @Nullable
    public String sdkVersion() {
        return sdkVersion;
    }

    public double sessionLength() {
        return sessionLength;
    }

    @Nullable
    public String state() {
        return state;
    }

    @Nullable
    @SuppressWarnings("SpellCheckingInspection")
    public String storeLocationNumber() {
        return storeLocationNumber;
    }

    public float subtotal() {
        return subtotal;
    }

    @Nullable
    public String taxId() {
        return taxId;
    }

    public float taxes() {
        return taxes;
    }

    @Nullable
    public String time() {
        return purchaseTime;
    }

    public float total() {
        return total;
    }

    @Nullable
    public String transactionId() {
        return transactionId;
    }

    @Nullable
    public String zipCode() {
        return zipCode;
    }

    /**
     * Builds one line with every field. Lists print through their own toString, so nested
     * ReceiptProduct{...}, ReceiptImage{...} and ReceiptPromotion{...} entries appear inline. A
     * null string prints inside its quotes, for example a missing address shows as address='null'.
     */
    @Override
    public String toString() {
        return "Receipt{" +
                "id=" + id +
                ", bannerId=" + bannerId +
                ", deviceId=" + deviceId +
                ", date='" + purchaseDate + '\'' +
                ", time='" + purchaseTime + '\'' +
                ", productCount=" + productCount +
                ", subtotal=" + subtotal +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", transactionId='" + transactionId + '\'' +
                ", storeLocationNumber='" + storeLocationNumber + '\'' +
                ", cashierId='" + cashierId + '\'' +
                ", cashierName='" + cashierName + '\'' +
                ", registerId='" + registerId + '\'' +
                ", frameCount=" + frameCount +
                ", sessionLength=" + sessionLength +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", barcode='" + barcode + '\'' +
                ", last4cc='" + last4cc + '\'' +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", cardIssuer='" + cardIssuer + '\'' +
                ", scanSettings='" + scanSettings + '\'' +
                ", clientUserId='" + clientUserId + '\'' +
                ", pvpCallSucceeded=" + pvpCallSucceeded +
                ", cardType='" + cardType + '\'' +
                ", productsPendingLookup=" + productsPendingLookup +
                ", linuxFailedMessage='" + linuxFailedMessage + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", products=" + products +
                ", images=" + images +
                ", framesTimedOut=" + framesTimedOut +
                ", total=" + total +
                ", taxes=" + taxes +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", taxId='" + taxId + '\'' +
                ", channel='" + channel + '\'' +
                ", qualifiedPromotions=" + qualifiedPromotions +
                '}';
    }
}
