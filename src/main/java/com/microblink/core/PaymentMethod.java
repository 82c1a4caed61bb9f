/*
 * Holds four nullable values for one payment stated on a receipt: method, card type and issuer as
 * StringType wrappers, and the amount as a FloatType. Beyond accessors and toString it only
 * parcels itself. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A classification of payment method stated on receipt
 */
@Keep
public final class PaymentMethod implements Parcelable {
    @Nullable
    public StringType paymentMethod;
    @Nullable
    public StringType cardType;
    @Nullable
    public StringType cardIssuer;
    @Nullable
    public FloatType amount;

    public PaymentMethod(@Nullable StringType paymentMethod,
                         @Nullable StringType cardType,
                         @Nullable StringType cardIssuer,
                         @Nullable FloatType amount) {
        // Stores the arguments as given; any of them may be null.
        this.paymentMethod = paymentMethod;
        this.cardType = cardType;
        this.cardIssuer = cardIssuer;
        this.amount = amount;
    }

    /**
     * The amount charged for this type of paymentMethod
     */
    @Nullable
    public FloatType amount() {
        return amount;
    }

    /**
     * The issuer or bank name
     */
    @Nullable
    public StringType cardIssuer() {
        return cardIssuer;
    }

    @Nullable
    public StringType cardType() {
        return cardType;
    }

    @Nullable
    public StringType paymentMethod() {
        return paymentMethod;
    }

    @NonNull
    @Override
    public String toString() {
        // Relies on each wrapper's own toString and prints "null" for missing fields.
        return "PaymentMethod{" +
                "paymentMethod=" + paymentMethod +
                ", cardType=" + cardType +
                ", cardIssuer=" + cardIssuer +
                ", amount=" + amount +
                '}';
    }

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Written in the order the Parcel constructor reads them; a null field is written as a
        // null marker and comes back as null.
        parcel.writeParcelable(paymentMethod, i);
        parcel.writeParcelable(cardType, i);
        parcel.writeParcelable(cardIssuer, i);
        parcel.writeParcelable(amount, i);
    }

    public PaymentMethod(@NonNull Parcel in) {
        // Each value is loaded with its wrapper class's loader, so the Parcelable class can be
        // found while unparcelling.
        this.paymentMethod = in.readParcelable(StringType.class.getClassLoader());
        this.cardType = in.readParcelable(StringType.class.getClassLoader());
        this.cardIssuer = in.readParcelable(StringType.class.getClassLoader());
        this.amount = in.readParcelable(FloatType.class.getClassLoader());
    }
}
