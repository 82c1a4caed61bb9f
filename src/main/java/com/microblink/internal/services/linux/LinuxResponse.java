/*
 * Holds the whole recognition result that Gson reads from the service's JSON: merchant and store
 * details, totals, date and time, products, discounts, payment methods, phones and raw text, each
 * bound by its @SerializedName key. Most fields are nullable StringType or FloatType wrappers, or
 * lists whose elements the Linux*Mapper classes convert; a few are plain Strings or primitives.
 * The one-argument constructor builds a response that carries only an error message, with every
 * other field at its default.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import com.microblink.internal.services.ServiceResponse;

import java.util.List;

/**
 * Low level Linux service response object. Has all the data that the service returns.
 */
public final class LinuxResponse extends ServiceResponse {
    /**
     * Primitive int, so a missing "banner_id" reads as 0. The same holds for the booleans and
     * ocr_confidence below, which default to false and 0.0.
     */
    @SerializedName("banner_id")
    public int bannerId;
    @Nullable
    @SerializedName("cashier")
    public StringType cashier;
    @Nullable
    @SerializedName("channel")
    public StringType channel;
    @Nullable
    @SerializedName("date")
    public StringType date;
    /**
     * Each Discount element is converted separately by LinuxDiscountMapper.
     */
    @Nullable
    @SerializedName("discounts")
    public List<Discount> discounts;
    /**
     * A plain String, not a StringType, so it carries no confidence. The error constructor fills
     * only this field.
     */
    @Nullable
    @SerializedName("error")
    public String error;
    @Nullable
    @SerializedName("last4cc")
    public StringType last4cc;
    @Nullable
    @SerializedName("long_transaction")
    public StringType longTransactionId;
    @SerializedName("loyalty_program")
    public boolean loyaltyProgram;
    /**
     * The merchant_* fields are plain Strings with no confidence, unlike the StringType store and
     * transaction fields.
     */
    @Nullable
    @SerializedName("merchant_csv")
    public String merchantCsv;
    @Nullable
    @SerializedName("merchant_logo")
    public String merchantLogo;
    @Nullable
    @SerializedName("merchant_guess")
    public String merchantMatchGuess;
    @Nullable
    @SerializedName("merchant_name")
    public String merchantName;
    @Nullable
    @SerializedName("merchant_source")
    public String merchantSource;
    /**
     * A single float for the whole response, separate from the per-field confidences held inside
     * the wrapper types.
     */
    @SerializedName("ocr_confidence")
    public float ocrConfidence;
    /**
     * The JSON key is camelCase "paymentMethods", unlike the snake_case keys elsewhere, so
     * changing it stops payment data from being read. Each element goes through
     * LinuxPaymentMapper.
     */
    @Nullable
    @SerializedName("paymentMethods")
    public List<PaymentMethod> paymentMethods;
    /**
     * Each phone StringType is mapped by LinuxPhoneMapper, which keeps only the value.
     */
    @Nullable
    @SerializedName("phones")
    public List<StringType> phones;
    /**
     * Products may nest sub-products; LinuxProductMapper converts each one with its info lines and
     * children.
     */
    @Nullable
    @SerializedName("products")
    public List<Product> products;
    @Nullable
    @SerializedName("raw_text")
    public String rawText;
    @Nullable
    @SerializedName("register")
    public StringType register;
    /**
     * Read from the reply, separate from the sdk_version part that LinuxRemoteService sends in the
     * request.
     */
    @Nullable
    @SerializedName("sdk_version")
    public String sdkVersion;
    @Nullable
    @SerializedName("store")
    public StringType store;
    @Nullable
    @SerializedName("store_city")
    public StringType storeCity;
    @Nullable
    @SerializedName("store_state")
    public StringType storeState;
    @Nullable
    @SerializedName("store_street")
    public StringType storeStreet;
    @Nullable
    @SerializedName("store_zip")
    public StringType storeZip;
    @Nullable
    @SerializedName("subtotal")
    public FloatType subtotal;
    /**
     * Primitive boolean, so it is false both when the reply says the subtotal does not match and
     * when the key is missing.
     */
    @SerializedName("subtotal_matches")
    public boolean subtotalMatches;
    @Nullable
    @SerializedName("tax_id")
    public StringType taxId;
    @Nullable
    @SerializedName("taxes")
    public FloatType taxes;
    @Nullable
    @SerializedName("time")
    public StringType time;
    @Nullable
    @SerializedName("total")
    public FloatType total;
    @Nullable
    @SerializedName("transaction")
    public StringType transaction;

    /**
     * Gson uses this no-arg constructor, so fields absent from the JSON keep Java defaults: null
     * for objects, 0 or false for primitives.
     */
    public LinuxResponse() {
    }

    /**
     * Builds a response that carries only an error message. All data fields stay null, 0 or false,
     * so a reader that skips error() sees an empty receipt.
     */
    public LinuxResponse(@NonNull final String error) {
        this.error = error;
    }

    /**
     * The accessors below return the fields as they are. Lists are the same instances held here,
     * so changes made through them affect this response.
     */
    public int bannerId() {
        return bannerId;
    }

    @Nullable
    public StringType cashier() {
        return cashier;
    }

    @Nullable
    public StringType channel() {
        return channel;
    }

    @Nullable
    public StringType date() {
        return date;
    }

    @Nullable
    public List<Discount> discounts() {
        return discounts;
    }

    @Nullable
    public String error() {
        return error;
    }

    @Nullable
    public StringType last4cc() {
        return last4cc;
    }

    @Nullable
    public StringType longTransactionId() {
        return longTransactionId;
    }

    public boolean loyaltyProgram() {
        return loyaltyProgram;
    }

    @Nullable
    public String merchantCsv() {
        return merchantCsv;
    }

    @Nullable
    public String merchantLogo() {
        return merchantLogo;
    }

    @Nullable
    public String merchantMatchGuess() {
        return merchantMatchGuess;
    }

    @Nullable
    public String merchantName() {
        return merchantName;
    }

    @Nullable
    public String merchantSource() {
        return merchantSource;
    }

    public float ocrConfidence() {
        return ocrConfidence;
    }

    @Nullable
    public List<PaymentMethod> paymentMethods() {
        return paymentMethods;
    }

    @Nullable
    public List<StringType> phones() {
        return phones;
    }

    @Nullable
    public List<Product> products() {
        return products;
    }

    @Nullable
    public String rawText() {
        return rawText;
    }

    @Nullable
    public StringType register() {
        return register;
    }

    @Nullable
    public String sdkVersion() {
        return sdkVersion;
    }

    @Nullable
    public StringType store() {
        return store;
    }

    @Nullable
    public StringType storeCity() {
        return storeCity;
    }

    @Nullable
    public StringType storeState() {
        return storeState;
    }

    @Nullable
    public StringType storeStreet() {
        return storeStreet;
    }

    @Nullable
    public StringType storeZip() {
        return storeZip;
    }

    @Nullable
    public FloatType subtotal() {
        return subtotal;
    }

    public boolean subtotalMatches() {
        return subtotalMatches;
    }

    @Nullable
    public StringType taxId() {
        return taxId;
    }

    @Nullable
    public FloatType taxes() {
        return taxes;
    }

    @Nullable
    public StringType time() {
        return time;
    }

    @Nullable
    public FloatType total() {
        return total;
    }

    @Nullable
    public StringType transaction() {
        return transaction;
    }

    /**
     * Lists the fields in a different order from their declaration. Plain String fields are
     * wrapped in single quotes, while wrapper and list fields print through their own toString.
     */
    @Override
    public String toString() {
        return "LinuxResponse{" +
                "longTransactionId=" + longTransactionId +
                ", channel=" + channel +
                ", error='" + error + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", bannerId=" + bannerId +
                ", merchantLogo='" + merchantLogo + '\'' +
                ", phones=" + phones +
                ", products=" + products +
                ", cashier=" + cashier +
                ", date=" + date +
                ", discounts=" + discounts +
                ", merchantCsv='" + merchantCsv + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantSource='" + merchantSource + '\'' +
                ", paymentMethods=" + paymentMethods +
                ", rawText='" + rawText + '\'' +
                ", register=" + register +
                ", store=" + store +
                ", storeCity=" + storeCity +
                ", storeState=" + storeState +
                ", storeStreet=" + storeStreet +
                ", storeZip=" + storeZip +
                ", subtotal=" + subtotal +
                ", taxes=" + taxes +
                ", transaction=" + transaction +
                ", total=" + total +
                ", taxId=" + taxId +
                ", time=" + time +
                ", last4cc=" + last4cc +
                ", subtotalMatches=" + subtotalMatches +
                ", merchantMatchGuess='" + merchantMatchGuess + '\'' +
                ", ocrConfidence=" + ocrConfidence +
                ", loyaltyProgram=" + loyaltyProgram +
                "}";
    }
}
