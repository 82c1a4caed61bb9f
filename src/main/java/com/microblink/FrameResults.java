/*
 * Holds the fields read from a scanned receipt, produced by a fluent Builder whose build() passes
 * itself to the FrameResults constructor, which copies each builder field into the matching public
 * field. Every builder setter stores one value and returns the same builder, so calls chain in any
 * order and a later call to the same setter overwrites the earlier one. The result shares, rather
 * than copies, the lists, Bundle, Date and other objects it was given, so the builder and every
 * result built from it see the same instances. Getters only return fields, and both classes print
 * all their fields through toString.
 */
package com.microblink;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Coupon;
import com.microblink.core.FloatType;
import com.microblink.core.PaymentMethod;
import com.microblink.core.Product;
import com.microblink.core.Retailer;
import com.microblink.core.StringType;

import java.util.Date;
import java.util.List;

/**
 * Class containing information about scanned receipt.
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public final class FrameResults implements RecognizerResult {

    // Fields are public and non-final, so a caller can change them after build(); each getter
    // returns the current field value, not a snapshot taken at construction.
    @Nullable
    public StringType merchantName;
    @Nullable
    public StringType merchantMatchGuess;
    @Nullable
    public StringType storeNumber;
    @Nullable
    public StringType storePhone;
    @Nullable
    public StringType storeAddress;
    @Nullable
    public StringType storeCity;
    @Nullable
    public StringType storeState;
    @Nullable
    public StringType storeZip;
    @Nullable
    public StringType storeCountry;
    // The three amounts total, subtotal and taxes are stored independently; this class derives
    // none of them from the others and does no arithmetic on them.
    @Nullable
    public FloatType total;
    @Nullable
    public FloatType subtotal;
    @Nullable
    public FloatType taxes;
    // Marked non-null, but the constructor copies Builder.retailerId without a check, so it holds
    // a value only if retailerId(...) or the builder field was set before build().
    @NonNull
    public Retailer retailerId;
    @Nullable
    public StringType cashierId;
    @Nullable
    public StringType transactionId;
    @Nullable
    public StringType registerId;
    // The three lists are the caller's list objects, not copies; each stays null when the builder
    // never received one or received null, so a consumer must handle null as well as an empty
    // list.
    @Nullable
    public List<Product> products;
    @Nullable
    public List<Coupon> coupons;
    @Nullable
    public List<PaymentMethod> paymentMethods;
    // receiptDate, receiptTime and receiptDateTime are set through separate setters; nothing here
    // derives the Date from the two StringType values or checks that they agree.
    @Nullable
    public StringType receiptDate;
    @Nullable
    public Date receiptDateTime;
    @Nullable
    public StringType receiptTime;
    // A plain String, unlike most text fields here, so toString wraps it in single quotes like
    // blinkReceiptId and merchantSource.
    @Nullable
    public String purchaseType;
    @Nullable
    public StringType longTransactionId;
    @Nullable
    public StringType mallName;
    @Nullable
    public StringType taxId;
    // Exposed through last4cc(), not through a getter named after the field, while the Builder
    // setter keeps the field name.
    @Nullable
    public StringType last4Digits;
    @Nullable
    public StringType channel;

    // Annotated non-null, yet copied from a nullable builder field with no check; callers of
    // build() need to supply it, or this field and blinkReceiptId() hold null.
    @NonNull
    public String blinkReceiptId;
    @Nullable
    public String merchantSource;
    // A Bundle reference shared with the builder, so keys put into it after build() appear in this
    // result too.
    @Nullable
    public Bundle extendedFields;

    // These three flags stay false when the builder never sets them, because the builder's boolean
    // fields start false; subtotalMatches is not computed from subtotal, taxes or total here.
    public boolean foundTopEdge;
    public boolean foundBottomEdge;
    public boolean subtotalMatches;

    // Copies field by field with plain assignments; a new field has to be added to the builder, to
    // this list and to both toString methods, or its value is dropped or left unprinted. Later
    // writes to the builder's fields do not reach this object, but the objects both refer to stay
    // linked.
    public FrameResults(@NonNull Builder builder) {
        receiptDate = builder.receiptDate;
        receiptTime = builder.receiptTime;
        merchantSource = builder.merchantSource;
        retailerId = builder.retailerId;
        products = builder.products;
        coupons = builder.coupons;
        total = builder.total;
        subtotal = builder.subtotal;
        taxes = builder.taxes;
        storeNumber = builder.storeNumber;
        merchantName = builder.merchantName;
        storeAddress = builder.storeAddress;
        storeCity = builder.storeCity;
        blinkReceiptId = builder.blinkReceiptId;
        storeState = builder.storeState;
        storeZip = builder.storeZip;
        storePhone = builder.storePhone;
        cashierId = builder.cashierId;
        transactionId = builder.transactionId;
        registerId = builder.registerId;
        paymentMethods = builder.paymentMethods;
        taxId = builder.taxId;
        mallName = builder.mallName;
        last4Digits = builder.last4Digits;
        foundTopEdge = builder.foundTopEdge;
        foundBottomEdge = builder.foundBottomEdge;
        longTransactionId = builder.longTransactionId;
        subtotalMatches = builder.subtotalMatches;
        storeCountry = builder.storeCountry;
        receiptDateTime = builder.receiptDateTime;
        merchantMatchGuess = builder.merchantMatchGuess;
        extendedFields = builder.extendedFields;
        purchaseType = builder.purchaseType;
        channel = builder.channel;
    }

    // Equivalent to new Builder(); each call returns a fresh builder with every field null or
    // false.
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    @Nullable
    public StringType cashierId() {
        return cashierId;
    }

    @Nullable
    public StringType channel() {
        return channel;
    }

    @Nullable
    public List<Coupon> coupons() {
        return coupons;
    }

    @Nullable
    public Bundle extendedFields() {
        return extendedFields;
    }

    public boolean foundBottomEdge() {
        return foundBottomEdge;
    }

    public boolean foundTopEdge() {
        return foundTopEdge;
    }

    // Returns last4Digits; the getter name differs from both the field and the Builder.last4Digits
    // setter.
    @Nullable
    public StringType last4cc() {
        return last4Digits;
    }

    @Nullable
    public StringType longTransactionId() {
        return longTransactionId;
    }

    @Nullable
    public StringType mallName() {
        return mallName;
    }

    @Nullable
    public StringType merchantMatchGuess() {
        return merchantMatchGuess;
    }

    @Nullable
    public StringType merchantName() {
        return merchantName;
    }

    @Nullable
    public String merchantSource() {
        return merchantSource;
    }

    @Nullable
    public List<PaymentMethod> paymentMethods() {
        return paymentMethods;
    }

    @Nullable
    public List<Product> products() {
        return products;
    }

    @Nullable
    public String purchaseType() {
        return purchaseType;
    }

    @Nullable
    public StringType receiptDate() {
        return receiptDate;
    }

    @Nullable
    public Date receiptDateTime() {
        return receiptDateTime;
    }

    @Nullable
    public StringType receiptTime() {
        return receiptTime;
    }

    @Nullable
    public StringType registerId() {
        return registerId;
    }

    @NonNull
    public Retailer retailerId() {
        return retailerId;
    }

    @Nullable
    public StringType storeAddress() {
        return storeAddress;
    }

    @Nullable
    public StringType storeCity() {
        return storeCity;
    }

    @Nullable
    public StringType storeCountry() {
        return storeCountry;
    }

    @Nullable
    public StringType storeNumber() {
        return storeNumber;
    }

    @Nullable
    public StringType storePhone() {
        return storePhone;
    }

    @Nullable
    public StringType storeState() {
        return storeState;
    }

    @Nullable
    public StringType storeZip() {
        return storeZip;
    }

    @Nullable
    public FloatType subtotal() {
        return subtotal;
    }

    // Returns the flag exactly as passed to the builder; it is not recomputed when subtotal or
    // total is changed.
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
    public FloatType total() {
        return total;
    }

    @Nullable
    public StringType transactionId() {
        return transactionId;
    }

    // The three String fields (blinkReceiptId, merchantSource, purchaseType) are wrapped in single
    // quotes, and the other fields print through their own toString; null prints as null, or as
    // 'null' inside the quotes. Lists and the Bundle print their whole contents, so the output
    // grows with the number of items.
    @Override
    public String toString() {
        return "FrameResults{" +
                "receiptDate=" + receiptDate +
                ", receiptTime=" + receiptTime +
                ", retailerId=" + retailerId +
                ", products=" + products +
                ", coupons=" + coupons +
                ", total=" + total +
                ", subtotal=" + subtotal +
                ", taxes=" + taxes +
                ", storeNumber=" + storeNumber +
                ", merchantName=" + merchantName +
                ", storeAddress=" + storeAddress +
                ", storeCity=" + storeCity +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", storeState=" + storeState +
                ", storeZip=" + storeZip +
                ", storeCountry=" + storeCountry +
                ", storePhone=" + storePhone +
                ", cashierId=" + cashierId +
                ", transactionId=" + transactionId +
                ", registerId=" + registerId +
                ", paymentMethods=" + paymentMethods +
                ", taxId=" + taxId +
                ", mallName=" + mallName +
                ", last4Digits=" + last4Digits +
                ", merchantSource='" + merchantSource + '\'' +
                ", foundTopEdge=" + foundTopEdge +
                ", foundBottomEdge=" + foundBottomEdge +
                ", longTransactionId=" + longTransactionId +
                ", subtotalMatches=" + subtotalMatches +
                ", receiptDateTime=" + receiptDateTime +
                ", merchantMatchGuess=" + merchantMatchGuess +
                ", extendedFields=" + extendedFields +
                ", purchaseType='" + purchaseType + '\'' +
                ", channel=" + channel +
                '}';
    }

    // Mutable collector for FrameResults whose public, nullable fields start as null or false, and
    // each setter assigns one field and returns this for chaining. build() does not reset it, so
    // one builder can build several results that share its object references.
    public static final class Builder {


        @Nullable
        public List<Product> products;
        @Nullable
        public StringType mallName;
        @Nullable
        public StringType taxId;
        @Nullable
        public FloatType subtotal;
        @Nullable
        public StringType transactionId;
        @Nullable
        public FloatType total;
        @Nullable
        public FloatType taxes;
        @Nullable
        public StringType storeCity;
        @Nullable
        public StringType storeState;
        @Nullable
        public StringType merchantName;
        @Nullable
        public StringType merchantMatchGuess;
        /**
         * Nullable here even though FrameResults.retailerId is non-null; build() does not enforce
         * the difference.
         */
        @Nullable
        public Retailer retailerId;
        @Nullable
        public List<PaymentMethod> paymentMethods;
        @Nullable
        public StringType storeNumber;
        @Nullable
        public StringType receiptDate;
        @Nullable
        public StringType receiptTime;
        @Nullable
        public StringType registerId;
        @Nullable
        public List<Coupon> coupons;
        @Nullable
        public StringType last4Digits;
        @Nullable
        public StringType longTransactionId;
        @Nullable
        public String purchaseType;
        @Nullable
        public StringType cashierId;
        @Nullable
        public StringType storeZip;
        @Nullable
        public Date receiptDateTime;
        @Nullable
        public StringType storePhone;
        @Nullable
        public StringType storeCountry;
        @Nullable
        public StringType storeAddress;
        @Nullable
        public Bundle extendedFields;
        @Nullable
        public StringType channel;

        @Nullable
        public String merchantSource;
        /**
         * Starts null like retailerId, although FrameResults.blinkReceiptId is annotated non-null.
         */
        @Nullable
        public String blinkReceiptId;

        public boolean foundTopEdge;
        public boolean foundBottomEdge;
        public boolean subtotalMatches;

        /**
         * Empty constructor; all state comes from the setters or from direct field writes.
         */
        public Builder() {

        }


        @NonNull
        public Builder blinkReceiptId(@Nullable String blinkReceiptId) {
            this.blinkReceiptId = blinkReceiptId;
            return this;
        }

        /**
         * Performs no validation or defaulting; calling it twice yields two distinct results that
         * hold the same lists, Bundle and Date.
         */
        @NonNull
        public FrameResults build() {
            return new FrameResults(this);

        }

        @NonNull
        public Builder cashierId(@Nullable StringType cashierId) {
            this.cashierId = cashierId;
            return this;
        }

        @NonNull
        public Builder channel(@Nullable StringType channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Stores the caller's list itself, so adding to that list later also changes any result
         * already built from this builder.
         */
        @NonNull
        public Builder coupons(@Nullable List<Coupon> coupons) {
            this.coupons = coupons;
            return this;
        }

        @NonNull
        public Builder extendedFields(@Nullable Bundle extendedFields) {
            this.extendedFields = extendedFields;
            return this;
        }

        @NonNull
        public Builder foundBottomEdge(boolean foundBottomEdge) {
            this.foundBottomEdge = foundBottomEdge;
            return this;
        }

        @NonNull
        public Builder foundTopEdge(boolean foundTopEdge) {
            this.foundTopEdge = foundTopEdge;
            return this;
        }

        @NonNull
        public Builder last4Digits(@Nullable StringType last4Digits) {
            this.last4Digits = last4Digits;
            return this;
        }

        @NonNull
        public Builder longTransactionId(@Nullable StringType longTransactionId) {
            this.longTransactionId = longTransactionId;
            return this;
        }

        @NonNull
        public Builder mallName(@Nullable StringType mallName) {
            this.mallName = mallName;
            return this;
        }

        @NonNull
        public Builder merchantMatchGuess(@Nullable StringType merchantMatchGuess) {
            this.merchantMatchGuess = merchantMatchGuess;
            return this;
        }

        @NonNull
        public Builder merchantName(@Nullable StringType merchantName) {
            this.merchantName = merchantName;
            return this;
        }

        @NonNull
        public Builder merchantSource(@Nullable String merchantSource) {
            this.merchantSource = merchantSource;
            return this;
        }

        @NonNull
        public Builder paymentMethods(@Nullable List<PaymentMethod> paymentMethods) {
            this.paymentMethods = paymentMethods;
            return this;
        }

        @NonNull
        public Builder products(@Nullable List<Product> products) {
            this.products = products;
            return this;
        }

        @NonNull
        public Builder purchaseType(@Nullable String purchaseType) {
            this.purchaseType = purchaseType;
            return this;
        }

        @NonNull
        public Builder receiptDate(@Nullable StringType receiptDate) {
            this.receiptDate = receiptDate;
            return this;
        }

        /**
         * Keeps the Date reference, so changing that Date later through its own setters changes
         * the built result's value too.
         */
        @NonNull
        public Builder receiptDateTime(@Nullable Date receiptDateTime) {
            this.receiptDateTime = receiptDateTime;
            return this;
        }

        @NonNull
        public Builder receiptTime(@Nullable StringType receiptTime) {
            this.receiptTime = receiptTime;
            return this;
        }

        @NonNull
        public Builder registerId(@Nullable StringType registerId) {
            this.registerId = registerId;
            return this;
        }

        /**
         * The only object setter whose parameter is marked non-null, matching the non-null
         * retailerId of FrameResults.
         */
        @NonNull
        public Builder retailerId(@NonNull Retailer retailerId) {
            this.retailerId = retailerId;
            return this;
        }

        @NonNull
        public Builder storeAddress(@Nullable StringType storeAddress) {
            this.storeAddress = storeAddress;
            return this;
        }

        @NonNull
        public Builder storeCity(@Nullable StringType storeCity) {
            this.storeCity = storeCity;
            return this;
        }

        @NonNull
        public Builder storeCountry(@Nullable StringType storeCountry) {
            this.storeCountry = storeCountry;
            return this;
        }

        @NonNull
        public Builder storeNumber(@Nullable StringType storeNumber) {
            this.storeNumber = storeNumber;
            return this;
        }

        @NonNull
        public Builder storePhone(@Nullable StringType storePhone) {
            this.storePhone = storePhone;
            return this;
        }

        @NonNull
        public Builder storeState(@Nullable StringType storeState) {
            this.storeState = storeState;
            return this;
        }

        @NonNull
        public Builder storeZip(@Nullable StringType storeZip) {
            this.storeZip = storeZip;
            return this;
        }

        /**
         * Spelled subTotal, unlike the subtotal field and the FrameResults.subtotal() getter.
         */
        @NonNull
        public Builder subTotal(@Nullable FloatType subtotal) {
            this.subtotal = subtotal;
            return this;
        }

        /**
         * Takes the flag as given; the builder does not compare subtotal, taxes and total to
         * derive it.
         */
        @NonNull
        public Builder subtotalMatches(boolean subtotalMatches) {
            this.subtotalMatches = subtotalMatches;
            return this;
        }

        @NonNull
        public Builder taxId(@Nullable StringType taxId) {
            this.taxId = taxId;
            return this;
        }

        @NonNull
        public Builder taxes(@Nullable FloatType taxes) {
            this.taxes = taxes;
            return this;
        }

        /**
         * Lists the fields in a different order from FrameResults.toString, starting with
         * retailerId, with the same quoting of the three String fields.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "retailerId=" + retailerId +
                    ", products=" + products +
                    ", coupons=" + coupons +
                    ", total=" + total +
                    ", subtotal=" + subtotal +
                    ", taxes=" + taxes +
                    ", storeNumber=" + storeNumber +
                    ", merchantName=" + merchantName +
                    ", storeAddress=" + storeAddress +
                    ", storeCity=" + storeCity +
                    ", blinkReceiptId='" + blinkReceiptId + '\'' +
                    ", storeState=" + storeState +
                    ", storeZip=" + storeZip +
                    ", storePhone=" + storePhone +
                    ", cashierId=" + cashierId +
                    ", transactionId=" + transactionId +
                    ", registerId=" + registerId +
                    ", paymentMethods=" + paymentMethods +
                    ", taxId=" + taxId +
                    ", mallName=" + mallName +
                    ", last4Digits=" + last4Digits +
                    ", merchantSource='" + merchantSource + '\'' +
                    ", receiptDate=" + receiptDate +
                    ", receiptTime=" + receiptTime +
                    ", storeCountry=" + storeCountry +
                    ", foundBottomEdge=" + foundBottomEdge +
                    ", foundTopEdge=" + foundTopEdge +
                    ", longTransactionId=" + longTransactionId +
                    ", subtotalMatches=" + subtotalMatches +
                    ", receiptDateTime=" + receiptDateTime +
                    ", merchantMatchGuess=" + merchantMatchGuess +
                    ", extendedFields=" + extendedFields +
                    ", purchaseType='" + purchaseType + '\'' +
                    ", channel=" + channel +
                    '}';
        }

        /**
         * Stored as given; null leaves the built total null, not zero.
         */
        @NonNull
        public Builder total(@Nullable FloatType total) {
            this.total = total;
            return this;
        }

        @NonNull
        public Builder transactionId(@Nullable StringType transactionId) {
            this.transactionId = transactionId;
            return this;
        }
    }

}
