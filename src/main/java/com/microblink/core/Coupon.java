/*
 * Describes one coupon on a result: its type, amount, SKU and description, plus the index of a
 * related product, which is -1 when none is given. Equality and hashing use only type and SKU.
 * Instances can be written to and restored from an Android Parcel in a fixed field order.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public final class Coupon implements Parcelable {

    @Nullable
    public FloatType amount;

    @Nullable
    public CouponType couponType;

    /**
     * Stock Keeping Unit
     */
    @Nullable
    public StringType sku;

    /**
     * Coupon description
     */
    @Nullable
    public StringType description;

    /**
     * Related product index
     */
    public int relatedProductIndex = -1;

    public Coupon(
            @Nullable CouponType type,
            @Nullable FloatType amount,
            @Nullable StringType sku,
            @Nullable StringType description) {
        // Passes -1 so that relatedProductIndex keeps its default when no product is linked.
        this(type, amount, sku, description, -1);
    }

    public Coupon(
            @Nullable CouponType type,
            @Nullable FloatType amount,
            @Nullable StringType sku,
            @Nullable StringType description,
            int relatedProductIndex) {
        this.amount = amount;
        this.couponType = type;
        this.sku = sku;
        this.description = description;
        this.relatedProductIndex = relatedProductIndex;
    }

    /**
     * Coupon amount
     *
     * @return coupon amount
     */
    @Nullable
    public FloatType amount() {
        return amount;
    }

    /**
     * Coupon description
     *
     * @return coupon description
     */
    @Nullable
    public StringType description() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Coupon that = (Coupon) o;

        // CouponType is an enum, so an identity check is enough and also covers the case where
        // both types are null.
        if (couponType != that.couponType) {
            return false;
        }

        // Amount, description and relatedProductIndex are ignored, so two STORE coupons with SKU
        // "123" and amounts 1.0 and 2.0 compare equal.
        return sku != null ? sku.equals(that.sku) : that.sku == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals so that equal coupons hash alike; a null type with a
        // null SKU gives 31 * 0 + 0 = 0.
        int result = couponType != null ? couponType.hashCode() : 0;

        result = 31 * result + (sku != null ? sku.hashCode() : 0);

        return result;
    }

    /**
     * Related product index
     *
     * @return index of the related product, -1 by default
     */
    public int relatedProductIndex() {
        return relatedProductIndex;
    }

    /**
     * Stock Keeping Unit
     *
     * @return SKU
     */
    @Nullable
    public StringType sku() {
        return sku;
    }

    @Override
    @NonNull
    public String toString() {
        return "Coupon{" +
                "couponType=" + couponType +
                ", amount=" + amount +
                ", sku=" + sku +
                ", description=" + description +
                ", relatedProductIndex=" + relatedProductIndex +
                '}';
    }

    /**
     * Coupon type
     *
     * @return coupon type
     */
    @Nullable
    public CouponType type() {
        return couponType;
    }

    /**
     * Coupon type as string
     *
     * @return coupon type as string
     */
    @Nullable
    public String typeToString() {
        // Returns the constant name, for example "MFGR", because CouponType does not override
        // toString.
        return couponType != null ? couponType.toString() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Fields are written in the order type, amount, sku, description, index, and the Parcel
        // constructor reads them back in that order, so any change must be made in both places.
        dest.writeParcelable(couponType, flags);
        dest.writeParcelable(amount, flags);
        dest.writeParcelable(sku, flags);
        dest.writeParcelable(description, flags);
        dest.writeInt(relatedProductIndex);
    }

    public Coupon(@NonNull Parcel p) {
        // Each nullable field comes back as null when it was written as null.
        couponType = p.readParcelable(CouponType.class.getClassLoader());

        amount = p.readParcelable(FloatType.class.getClassLoader());
        sku = p.readParcelable(StringType.class.getClassLoader());
        description = p.readParcelable(StringType.class.getClassLoader());
        relatedProductIndex = p.readInt();
    }

    /**
     * Android looks this field up by name to rebuild Coupon objects and arrays from a Parcel.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel p) {
            return new Coupon(p);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
