package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * Contains information about shipment
 */
@SuppressWarnings("unused")
@Keep
public final class Shipment implements Parcelable {

    /**
     * Builder used to construct instances of shipment.
     */
    public static final class Builder {
        public String status;
        public List<Product> products;

        /**
         * Sets shipment status
         *
         * @param status status as string
         *
         * @return builder
         */
        @NonNull
        public Builder status(@NonNull String status) {
            this.status = status;
            return this;
        }

        /**
         * Sets products in shipment
         *
         * @param products products as list
         *
         * @return builder
         */
        @NonNull
        public Builder products(@NonNull List<Product> products) {
            this.products = products;
            return this;
        }

        /**
         * Constructs shipment instance using this builder.
         *
         * @return new shipment instance
         */
        @NonNull
        public Shipment build() {
            // Each call creates a new Shipment, but every shipment built from this builder shares
            // the same products list reference.
            return new Shipment(this);
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "status='" + status + '\'' +
                    ", products=" + products +
                    '}';
        }
    }

    /**
     * Creates new builder instance that is used to create shipment
     *
     * @return new Builder instance.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    public final String status;

    @NonNull
    public final List<Product> products;

    /**
     * Copies references only. The products list is not copied, so later changes to the list passed
     * to the builder show up in this shipment.
     */
    public Shipment(@NonNull Builder builder) {
        this.status = builder.status;
        this.products = builder.products;
    }

    /**
     * Gets products in this shipment
     *
     * @return products in this shipment
     */
    @NonNull
    public List<Product> products() {
        return products;
    }

    /**
     * Gets shipment status
     *
     * @return shipment status
     */
    @NonNull
    public String status() {
        return status;
    }

    @Override
    @NonNull
    public String toString() {
        return "Shipment{" +
                "status='" + status + '\'' +
                ", products=" + products +
                '}';
    }


    // region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.status);
        // Written as a typed list of Product and read back with Product.CREATOR. The status is
        // written before the products, and the parcel constructor must read them in the same
        // order.
        dest.writeTypedList(this.products);
    }

    public Shipment(@NonNull Parcel in) {
        this.status = in.readString();
        this.products = in.createTypedArrayList(Product.CREATOR);
    }

    public static final Creator<Shipment> CREATOR = new Creator<Shipment>() {
        @Override
        public Shipment createFromParcel(Parcel source) {
            return new Shipment(source);
        }

        @Override
        public Shipment[] newArray(int size) {
            return new Shipment[size];
        }
    };

    // endregion
}
