/*
 * Holds the settings for one scan, built with Builder or rebuilt from a Parcel, and read by the
 * recognizer through accessor methods. Some accessors fill defaults lazily and store them back
 * (country code, frame characteristics), and others combine a field with the global
 * BlinkReceiptSdk.onDeviceOcr() switch, so they can differ from the raw fields. writeToParcel and
 * the Parcel constructor must keep the same field order for a round trip to restore every value.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Product;
import com.microblink.core.Retailer;

import java.util.List;

public final class ScanOptions implements Parcelable {
    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<ScanOptions> CREATOR = new Creator<ScanOptions>() {
        public ScanOptions createFromParcel(Parcel in) {
            return new ScanOptions(in);
        }

        public ScanOptions[] newArray(int size) {
            return new ScanOptions[size];
        }
    };
    /**
     * Final, like searchTargets; every other field is public and can change after construction.
     */
    public final Retailer retailer;
    public final List<Product> searchTargets;
    public String countryCode;
    public MerchantConfiguration merchantConfiguration;
    public FrameCharacteristics frameCharacteristics;
    public EdgeDetectionConfiguration edgeDetectionConfiguration;
    public boolean logoDetection;
    public boolean detectDuplicates;
    public boolean returnVoidedProducts;
    public boolean validatePromotions;
    public List<Slug> promotionSlugs;
    public boolean sensitive;
    public boolean returnSubProducts;

    /**
     * Reads fields in exactly the order writeToParcel writes them; each boolean travels as one
     * byte, and any nonzero byte reads as true.
     */
    public ScanOptions(@NonNull Parcel in) {
        this.retailer = in.readParcelable(Retailer.class.getClassLoader());
        this.searchTargets = in.createTypedArrayList(Product.CREATOR);
        this.countryCode = in.readString();
        this.merchantConfiguration = in.readParcelable(MerchantConfiguration.class.getClassLoader());
        this.frameCharacteristics = in.readParcelable(FrameCharacteristics.class.getClassLoader());
        this.edgeDetectionConfiguration = in.readParcelable(EdgeDetectionConfiguration.class.getClassLoader());
        this.logoDetection = in.readByte() != 0;
        this.detectDuplicates = in.readByte() != 0;
        this.returnVoidedProducts = in.readByte() != 0;
        this.validatePromotions = in.readByte() != 0;
        this.promotionSlugs = in.createTypedArrayList(Slug.CREATOR);
        this.sensitive = in.readByte() != 0;
        this.returnSubProducts = in.readByte() != 0;
    }

    /**
     * Copies the builder's values by reference, so the lists are shared with the builder.
     */
    private ScanOptions(Builder builder) {
        this.retailer = builder.retailer;
        this.searchTargets = builder.searchTargets;
        this.countryCode = builder.countryCode;
        this.merchantConfiguration = builder.merchantConfiguration;
        this.frameCharacteristics = builder.frameCharacteristics;
        this.edgeDetectionConfiguration = builder.edgeDetectionConfiguration;
        this.logoDetection = builder.logoDetection;
        this.detectDuplicates = builder.detectDuplicates;
        this.returnVoidedProducts = builder.returnVoidedProducts;
        this.returnSubProducts = builder.returnSubProducts;
        this.validatePromotions = builder.validatePromotions;
        this.promotionSlugs = builder.promotionSlugs;
        this.sensitive = builder.sensitive;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * A known retailer's banner id wins and the arguments are ignored; otherwise the first
     * argument is used, or Retailer.UNKNOWN's id when none is given. With an UNKNOWN or null
     * retailer, bannerId(42) yields 42 and bannerId() yields Retailer.UNKNOWN.bannerId().
     */
    public int bannerId(@NonNull final int... bannerIds) {
        int bannerId = bannerIds.length > 0 ? bannerIds[0] : Retailer.UNKNOWN.bannerId();
        if (retailer() != null && retailer() != Retailer.UNKNOWN) {
            bannerId = retailer().bannerId();
        }
        return bannerId;
    }

    @NonNull
    public String countryCode() {
        // Null or empty becomes "US" and is stored back, so later toString and writeToParcel calls
        // also see "US"; before the first call the raw field may still be null.
        if (countryCode == null || countryCode.isEmpty()) {
            countryCode = "US";
        }
        return countryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean detectDuplicates() {
        return detectDuplicates;
    }

    public boolean detectEdges() {
        // Builders start with a default edge configuration, so built options pass the second check
        // unless a null configuration was set.
        return BlinkReceiptSdk.onDeviceOcr() && (edgeDetectionConfiguration() != null);
    }

    public boolean detectLogo() {
        // True only for a retailer that is exactly UNKNOWN, with logo detection on and on-device
        // OCR enabled; a null retailer does not qualify.
        return BlinkReceiptSdk.onDeviceOcr() && logoDetection && (retailer == Retailer.UNKNOWN);
    }

    @Nullable
    public EdgeDetectionConfiguration edgeDetectionConfiguration() {
        return edgeDetectionConfiguration;
    }

    public boolean externalStorage() {
        // Goes through frameCharacteristics(), so a missing value falls back to
        // FrameCharacteristics.newBuilder().build().
        return this.frameCharacteristics().externalStorage();
    }

    public boolean filterSensitiveData() {
        return sensitive;
    }

    @NonNull
    public FrameCharacteristics frameCharacteristics() {
        // The default is built once and cached in the field, so a later writeToParcel sends it
        // instead of null.
        if (frameCharacteristics == null) {
            frameCharacteristics = FrameCharacteristics.newBuilder().build();
        }
        return frameCharacteristics;
    }

    @Nullable
    public MerchantConfiguration merchantConfiguration() {
        return merchantConfiguration;
    }

    @Nullable
    public List<Slug> promotionSlugs() {
        return promotionSlugs;
    }

    @NonNull
    public Retailer retailer() {
        return retailer;
    }

    public boolean returnSubProducts() {
        return returnSubProducts;
    }

    public boolean returnVoidedProducts() {
        return returnVoidedProducts;
    }

    @Nullable
    public List<Product> searchTargets() {
        return searchTargets;
    }

    public boolean storeFrames() {
        // Same lazy default as externalStorage; RecognizerView checks this before its asynchronous
        // frame capture.
        return frameCharacteristics().storeFrames();
    }

    @Override
    public String toString() {
        // Reads fields directly, so it does not trigger the lazy defaults of countryCode() or
        // frameCharacteristics().
        return "ScanOptions{" +
                "retailer=" + retailer +
                ", searchTargets=" + searchTargets +
                ", countryCode='" + countryCode + '\'' +
                ", merchantConfiguration=" + merchantConfiguration +
                ", frameCharacteristics=" + frameCharacteristics +
                ", edgeDetectionConfiguration=" + edgeDetectionConfiguration +
                ", logoDetection=" + logoDetection +
                ", detectDuplicates=" + detectDuplicates +
                ", returnVoidedProducts=" + returnVoidedProducts +
                ", returnSubProducts=" + returnSubProducts +
                ", validatePromotions=" + validatePromotions +
                ", sensitive=" + sensitive +
                ", promotionSlugs=" + promotionSlugs +
                '}';
    }

    public boolean validatePromotions() {
        return validatePromotions;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor; a new field has to go at the same
        // position in both.
        dest.writeParcelable(retailer, flags);
        dest.writeTypedList(searchTargets);
        dest.writeString(countryCode);
        dest.writeParcelable(merchantConfiguration, flags);
        dest.writeParcelable(frameCharacteristics, flags);
        dest.writeParcelable(edgeDetectionConfiguration, flags);
        dest.writeByte((byte) (logoDetection ? 1 : 0));
        dest.writeByte((byte) (detectDuplicates ? 1 : 0));
        dest.writeByte((byte) (returnVoidedProducts ? 1 : 0));
        dest.writeByte((byte) (validatePromotions ? 1 : 0));
        dest.writeTypedList(promotionSlugs);
        dest.writeByte((byte) (sensitive ? 1 : 0));
        dest.writeByte((byte) (returnSubProducts ? 1 : 0));
    }

    /**
     * Chainable builder: every setter returns this, and build() may be called repeatedly, each
     * result sharing this builder's list references.
     */
    public static class Builder {
        /**
         * Left null unless set; bannerId() then falls back to its arguments and detectLogo()
         * returns false.
         */
        public Retailer retailer;
        public List<Product> searchTargets;
        public String countryCode;
        public boolean logoDetection;
        /**
         * Edge and merchant configurations start as fresh defaults, while frameCharacteristics
         * starts null and is defaulted later by ScanOptions.frameCharacteristics().
         */
        public EdgeDetectionConfiguration edgeDetectionConfiguration = new EdgeDetectionConfiguration();
        public MerchantConfiguration merchantConfiguration = new MerchantConfiguration();
        public FrameCharacteristics frameCharacteristics;
        public boolean detectDuplicates;
        public boolean returnVoidedProducts;
        public boolean returnSubProducts;
        public boolean validatePromotions;
        public List<Slug> promotionSlugs;
        public boolean sensitive;

        @NonNull
        public ScanOptions build() {
            return new ScanOptions(this);
        }

        @NonNull
        public Builder countryCode(@NonNull String countryCode) {
            // No check here; an empty value becomes "US" only when ScanOptions.countryCode() is
            // read.
            this.countryCode = countryCode;
            return this;
        }

        @NonNull
        public Builder detectDuplicates(boolean detectDuplicates) {
            this.detectDuplicates = detectDuplicates;
            return this;
        }

        @NonNull
        public Builder edgeDetectionConfiguration(@NonNull EdgeDetectionConfiguration edgeDetectionConfiguration) {
            this.edgeDetectionConfiguration = edgeDetectionConfiguration;
            return this;
        }

        @NonNull
        public Builder filterSensitiveData(boolean sensitive) {
            this.sensitive = sensitive;
            return this;
        }

        @NonNull
        public Builder frameCharacteristics(@NonNull FrameCharacteristics frameCharacteristics) {
            this.frameCharacteristics = frameCharacteristics;
            return this;
        }

        @NonNull
        public Builder logoDetection(boolean logoDetection) {
            this.logoDetection = logoDetection;
            return this;
        }

        @NonNull
        public Builder merchantConfiguration(@NonNull MerchantConfiguration merchantConfiguration) {
            this.merchantConfiguration = merchantConfiguration;
            return this;
        }

        @NonNull
        public Builder promotionSlugs(@NonNull List<Slug> promotionSlugs) {
            this.promotionSlugs = promotionSlugs;
            return this;
        }

        @NonNull
        public Builder retailer(@NonNull Retailer retailer) {
            this.retailer = retailer;
            return this;
        }

        @NonNull
        public Builder returnSubProducts(boolean returnSubProducts) {
            this.returnSubProducts = returnSubProducts;
            return this;
        }

        @NonNull
        public Builder returnVoidedProducts(boolean returnVoidedProducts) {
            this.returnVoidedProducts = returnVoidedProducts;
            return this;
        }

        @NonNull
        public Builder searchTargets(@NonNull List<Product> searchTargets) {
            this.searchTargets = searchTargets;
            return this;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "retailer=" + retailer +
                    ", searchTargets=" + searchTargets +
                    ", countryCode='" + countryCode + '\'' +
                    ", logoDetection=" + logoDetection +
                    ", edgeDetectionConfiguration=" + edgeDetectionConfiguration +
                    ", merchantConfiguration=" + merchantConfiguration +
                    ", frameCharacteristics=" + frameCharacteristics +
                    ", detectDuplicates=" + detectDuplicates +
                    ", returnVoidedProducts=" + returnVoidedProducts +
                    ", returnSubProducts=" + returnSubProducts +
                    ", validatePromotions=" + validatePromotions +
                    ", promotionSlugs=" + promotionSlugs +
                    ", sensitive=" + sensitive +
                    '}';
        }

        @NonNull
        public Builder validatePromotions(boolean validatePromotions) {
            this.validatePromotions = validatePromotions;
            return this;
        }
    }
}
