/*
 * Carries the optional inputs of one duplicate search: a barcode, store and transaction fields
 * wrapped in StringType or FloatType, a receipt Date, and the product list. Values are set through
 * the fluent Builder, whose build copies every builder field into a new instance. The getters then
 * return those values unchanged. Every field may be null, and the search service's request builder
 * leaves out each one that is null or empty.
 */
package com.microblink.internal.services.duplicates;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;

import java.util.Date;
import java.util.List;

public final class SearchParameters {

    /**
     * The only field that is not wrapped in a type holder; the search service sends it as is when
     * it is non-empty.
     */
    @Nullable public String barcode;
    @Nullable public StringType phoneNumber;
    @Nullable public StringType zipCode;
    @Nullable public FloatType total;
    @Nullable public StringType last4CreditCard;
    /**
     * Time and date hold the two halves of a purchase date-time separately. The repository fills
     * both from the same DateTime.
     */
    @Nullable public StringType time;
    @Nullable public StringType transactionId;
    @Nullable public StringType cashierId;
    @Nullable public StringType merchantName;
    @Nullable public StringType registerId;
    @Nullable public StringType date;
    /**
     * A java.util.Date, separate from the StringType date and time fields, and set only through
     * its own builder method.
     */
    @Nullable public Date receiptDateTime;
    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show
     * through here.
     */
    @Nullable public List<Product> products;


    /**
     * Mutable fluent builder. Each setter stores its argument, null included, and returns the same
     * builder, so calls chain in any order. Calling a setter twice keeps the last value.
     */
    public static final class Builder {

        @Nullable public String barcode;
        @Nullable public StringType phoneNumber;
        @Nullable public StringType zipCode;
        @Nullable public FloatType total;
        @Nullable public StringType last4CreditCard;
        @Nullable public StringType time;
        @Nullable public StringType transactionId;
        @Nullable public StringType cashierId;
        @Nullable public StringType merchantName;
        @Nullable public StringType registerId;
        @Nullable public StringType date;
        @Nullable public Date receiptDateTime;
        @Nullable public List<Product> products;


        @NonNull
        public Builder barcode(@Nullable String barcode) {
            this.barcode = barcode;
            return this;
        }

        @NonNull
        public SearchParameters build() {
            // build can be called more than once. Each call takes a snapshot of the current
            // builder fields, while the objects they refer to, such as the product list, stay
            // shared.
            return new SearchParameters(this);
        }

        @NonNull
        public Builder cashierId(@Nullable StringType cashierId) {
            this.cashierId = cashierId;
            return this;
        }

        @NonNull
        public Builder date(@Nullable StringType date) {
            this.date = date;
            return this;
        }

        @NonNull
        public Builder last4CreditCard(@Nullable StringType last4CreditCard) {
            this.last4CreditCard = last4CreditCard;
            return this;
        }

        @NonNull
        public Builder merchantName(@Nullable StringType merchantName) {
            this.merchantName = merchantName;
            return this;
        }

        @NonNull
        public Builder phoneNumber(@Nullable StringType phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        @NonNull
        public Builder products(@Nullable List<Product> products) {
            this.products = products;
            return this;
        }

        @NonNull
        public Builder receiptDateTime(@Nullable Date receiptDateTime) {
            this.receiptDateTime = receiptDateTime;
            return this;
        }
        @NonNull
        public Builder registerId(@Nullable StringType registerId) {
            this.registerId = registerId;
            return this;
        }

        @NonNull
        public Builder time(@Nullable StringType time) {
            this.time = time;
            return this;
        }

        @Override
        public String toString() {
            // Prints every field, including phone and card values, through each value's own
            // toString.
            return "Builder{" +
                    "barcode='" + barcode + '\'' +
                    ", phoneNumber=" + phoneNumber +
                    ", zipCode=" + zipCode +
                    ", total=" + total +
                    ", last4CreditCard=" + last4CreditCard +
                    ", time=" + time +
                    ", transactionId=" + transactionId +
                    ", cashierId=" + cashierId +
                    ", merchantName=" + merchantName +
                    ", registerId=" + registerId +
                    ", date=" + date +
                    ", receiptDateTime=" + receiptDateTime +
                    ", products=" + products +
                    '}';
        }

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

        @NonNull
        public Builder zipCode(@Nullable StringType zipCode) {
            this.zipCode = zipCode;
            return this;
        }
    }


    /**
     * Leaves every field null. Since the fields are public, such an instance can be filled
     * directly instead of through Builder.
     */
    public SearchParameters() {
    }

    /**
     * Field-for-field copy from the builder; the wrappers and the list are shared with it, not
     * cloned.
     */
    public SearchParameters(@NonNull Builder builder) {
        this.barcode = builder.barcode;
        this.phoneNumber = builder.phoneNumber;
        this.zipCode = builder.zipCode;
        this.total = builder.total;
        this.last4CreditCard = builder.last4CreditCard;
        this.time = builder.time;
        this.transactionId = builder.transactionId;
        this.cashierId = builder.cashierId;
        this.merchantName = builder.merchantName;
        this.registerId = builder.registerId;
        this.date = builder.date;
        this.receiptDateTime = builder.receiptDateTime;
        this.products = builder.products;
    }


    @NonNull
    public static Builder newBuilder() {
        // A new builder starts with every field null, so any setter left uncalled produces a null
        // field in the built instance.
        return new Builder();
    }


    @Nullable
    public String barcode() {
        return barcode;
    }

    @Nullable
    public StringType cashierId() {
        return cashierId;
    }

    @Nullable
    public StringType date() {
        return date;
    }

    @Nullable
    public StringType last4CreditCard() {
        return last4CreditCard;
    }

    @Nullable
    public StringType merchantName() {
        return merchantName;
    }

    @Nullable
    public StringType phoneNumber() {
        return phoneNumber;
    }

    @Nullable
    public List<Product> products() {
        // Returns the stored list itself, so callers see, and can change, the same list the
        // builder received.
        return products;
    }

    @Nullable
    public Date receiptDateTime() {
        return receiptDateTime;
    }

    @Nullable
    public StringType registerId() {
        return registerId;
    }

    @Nullable
    public StringType time() {
        return time;
    }

    @Override
    public String toString() {
        return "SearchParameters{" +
                "barcode='" + barcode + '\'' +
                ", phoneNumber=" + phoneNumber +
                ", zipCode=" + zipCode +
                ", total=" + total +
                ", last4CreditCard=" + last4CreditCard +
                ", time=" + time +
                ", transactionId=" + transactionId +
                ", cashierId=" + cashierId +
                ", merchantName=" + merchantName +
                ", registerId=" + registerId +
                ", date=" + date +
                ", receiptDateTime=" + receiptDateTime +
                ", products=" + products +
                '}';
    }

    @Nullable
    public FloatType total() {
        // The only FloatType field; the search service sends it only when PricingUtils accepts its
        // value.
        return total;
    }

    @Nullable
    public StringType transactionId() {
        return transactionId;
    }

    @Nullable
    public StringType zipCode() {
        return zipCode;
    }

}
