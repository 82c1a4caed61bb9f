/*
 * Holds one purchased line item: raw receipt fields such as number, description, quantity, unit
 * price and totals; product data such as name, brand, UPC and image; and lists of alternative and
 * child products. corrections lets callers overwrite brand, UPC, name, image, total price and
 * quantity. Each value it replaces is kept in a transient underscore field that the original*
 * getters expose, and a price or quantity change also recomputes the unit price. The non-parcel
 * constructors differ in what they set: every field, a manual-addition flag, or only line and
 * sensitivity. writeToParcel and the Parcel constructor must list all fields, underscore ones
 * included, in one order.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.Timberland;

import java.util.List;

/**
 * The products purchased on a receipt
 */
@Keep
@SuppressWarnings("WeakerAccess")
public final class Product implements Parcelable {

    /**
     * Sets only line and the sensitive flag; every other field keeps its default, so object fields
     * are null, prices are 0 and probability is -1.
     */
    public Product(boolean isSensitive, int line) {
        this.line = line;
        sensitive = isSensitive;
    }

    /**
     * The product number
     */
    @Nullable
    public StringType productNumber;
    /**
     * The product description from the receipt
     */
    @Nullable
    public StringType productDescription;
    /**
     * The quantity from the receipt
     */
    @Nullable
    public FloatType quantity;
    /**
     * The unit price from the receipt
     */
    @Nullable
    public FloatType unitPrice;
    /**
     * The unit of measure from the receipt. It could be a string like "LB"
     */
    @Nullable
    public StringType unitOfMeasure;

    /**
     * The price charged for this item on the receipt, after any discounts
     */
    public float totalPrice;

    /**
     * The full price of this item before any discounts
     */
    public float fullPrice;

    /**
     * The logical line of the raw receipt this product appeared on
     */
    public int line;

    /**
     * The product name
     */
    @Nullable
    public String productName;

    /**
     * The product brand
     */
    @Nullable
    public String brand;

    /**
     * The product category
     */
    @Nullable
    public String category;

    /**
     * The product size
     */
    @Nullable
    public String size;

    /**
     *  The product's rewards group
     */
    @Nullable
    public String rewardsGroup;

    /**
     * The product's competitor rewards group
     */
    @Nullable
    public String competitorRewardsGroup;

    /**
     * The product's UPC
     */
    @Nullable
    public String upc;

    /**
     * The product's image URL
     */
    @Nullable
    public String imageUrl;

    /**
     * Parcelled as a typed list of AdditionalLine, so a null list comes back null after a round
     * trip.
     */
    @Nullable
    public List<AdditionalLine> additionalLines;

    /**
     * The price after coupon/discounts, if available
     */
    @Nullable
    public FloatType priceAfterCoupons;

    /**
     * The shipping status of a product
     */
    @Nullable
    public String shippingStatus;

    /**
     * A flag indicating whether or not this product has been voided on the receipt
     */
    public boolean isVoided;

    /**
     * Stays -1 unless the full constructor or a parcel supplies a value.
     */
    public double probability = -1;

    /**
     * Alternative Product candidates, parcelled recursively through Product.CREATOR.
     */
    @Nullable
    public List<Product> possibleProducts;

    /**
     * The list of associated products, if any.
     */
    @Nullable
    public List<Product> subProducts;

    /**
     * Set true by every call to corrections and never cleared in this class; also restored from a
     * parcel.
     */
    public boolean modified = false;
    /**
     * Set true only by the constructor that takes brand, UPC, name, image, price and quantity, or
     * restored from a parcel.
     */
    public boolean added = false;
    /**
     * Set only by the constructor taking a sensitive flag and a line, or restored from a parcel.
     */
    public boolean sensitive = false;

    public boolean added() {
        return added;
    }

    public @Nullable
    List<AdditionalLine> additionalLines() {
        return additionalLines;
    }

    public @Nullable
    String brand() {
        return brand;
    }

    public @Nullable
    String category() {
        return category;
    }

    public @Nullable
    String competitorRewardsGroup() {
        return competitorRewardsGroup;
    }

    /**
     * Applies caller edits in place and returns this for chaining. A null argument leaves its
     * field untouched, and a string that differs only in case (e.g. "COLA" for "Cola") is ignored.
     * Each replaced value is first saved in its underscore field, so after several calls those
     * fields hold the value from just before the latest change, not the first one. modified
     * becomes true even when nothing changed.
     */
    public @NonNull
    Product corrections(@Nullable String brand, @Nullable String upc, @Nullable String productName, @Nullable String imageUrl, float totalPrice, float quantity) {
        // Records whether price or quantity changed, the only case in which the unit price is
        // recomputed.
        boolean uCh = false;
        if (imageUrl != null && !imageUrl.equalsIgnoreCase(this.imageUrl)) {
            _imageUrl = this.imageUrl;
            this.imageUrl = imageUrl;
        }
        if (productName != null && !productName.equalsIgnoreCase(this.productName)) {
            _productName = this.productName;
            this.productName = productName;
        }
        if (brand != null && !brand.equalsIgnoreCase(this.brand)) {
            _brand = this.brand;
            this.brand = brand;
        }
        if (upc != null && !upc.equalsIgnoreCase(this.upc)) {
            _upc = this.upc;
            this.upc = upc;
        }
        // Floats are compared with a 0.001 tolerance, so small rounding differences don't count as
        // an edit; 3.9999 against 4.0 keeps the old price.
        if (Math.abs(totalPrice - this.totalPrice) > 0.001) {
            _totalPrice = this.totalPrice;
            this.totalPrice = totalPrice;
            uCh = true;
        }
        // With no current quantity the baseline is 0.001, so passing 1 (a difference of 0.999)
        // sets a quantity, while passing 0.001 does not.
        if (Math.abs(quantity - (this.quantity != null ? this.quantity.value() : 0.001f)) > 0.001) {
            // Saves the old wrapper object, which may be null; a fresh FloatType replaces it, so
            // the saved one is left as it was.
            _quantity = this.quantity;
            this.quantity = new FloatType(quantity, 100f);
            uCh = true;
        }
        // The new unit price uses the arguments, not the stored fields: totalPrice 6.00 with
        // quantity 3 gives 2.0, even if only one of them differed.
        if (uCh) {
            // Saved before the division, so originalUnitPrice is recorded even if building the new
            // value fails.
            _unitPrice = this.unitPrice;
            // Float division by zero does not throw, so a quantity of 0 gives an infinite or NaN
            // unit price. The catch only sees exceptions from the FloatType constructor; it logs
            // them and leaves unitPrice unchanged.
            try {
                this.unitPrice = new FloatType(totalPrice / quantity, 100f);
            } catch (Exception e) {
                Timberland.e(e);
            }
        }
        this.modified = true;
        return this;
    }

    public @Nullable
    StringType description() {
        return productDescription;
    }

    /**
     * The full price (before discounts) of this product on the receipt
     */
    public float fullPrice() {
        return fullPrice;
    }

    public @Nullable
    String imageUrl() {
        return imageUrl;
    }

    /**
     * The logical line this product appeared on the raw receipt
     */
    public int line() {
        return line;
    }

    public boolean modified() {
        return modified;
    }

    public @Nullable
    String originalBrand() {
        return _brand;
    }

    public @Nullable
    String originalImageUrl() {
        return _imageUrl;
    }

    public @Nullable
    String originalProductName() {
        return _productName;
    }

    public @Nullable
    FloatType originalQuantity() {
        return _quantity;
    }

    /**
     * Stays 0 until corrections changes the total price.
     */
    public float originalTotalPrice() {
        return _totalPrice;
    }

    public @Nullable
    FloatType originalUnitPrice() {
        return _unitPrice;
    }

    public @Nullable
    String originalUpc() {
        return _upc;
    }

    public @Nullable
    List<Product> possibleProducts() {
        return possibleProducts;
    }

    /**
     * The price for the item after coupons have been taken into account
     */
    public @Nullable
    FloatType priceAfterCoupons() {
        return priceAfterCoupons;
    }

    public double probability() {
        return probability;
    }

    /**
     * The product name, if any
     */
    public @Nullable
    String productName() {
        return productName;
    }

    public @Nullable
    StringType productNumber() {
        return productNumber;
    }

    /**
     * The quantity for the item
     */
    public @Nullable
    FloatType quantity() {
        return quantity;
    }

    public @Nullable
    String rewardsGroup() {
        return rewardsGroup;
    }

    public boolean sensitive() {
        return sensitive;
    }

    public @Nullable
    String shippingStatus() {
        return shippingStatus;
    }

    public @Nullable
    String size() {
        return size;
    }

    public @Nullable
    List<Product> subProducts() {
        return subProducts;
    }

    @NonNull
    @Override
    public String toString() {
        // Includes the underscore originals, so the printed form shows both current and
        // pre-correction values.
        return "Product{" +
                "productNumber=" + productNumber +
                ", productDescription=" + productDescription +
                ", quantity=" + quantity +
                ", unitPrice=" + unitPrice +
                ", unitOfMeasure=" + unitOfMeasure +
                ", totalPrice=" + totalPrice +
                ", fullPrice=" + fullPrice +
                ", line=" + line +
                ", productName='" + productName + '\'' +
                ", brand='" + brand + '\'' +
                ", category='" + category + '\'' +
                ", size='" + size + '\'' +
                ", rewardsGroup='" + rewardsGroup + '\'' +
                ", competitorRewardsGroup='" + competitorRewardsGroup + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", shippingStatus='" + shippingStatus + '\'' +
                ", additionalLines=" + additionalLines +
                ", priceAfterCoupons=" + priceAfterCoupons +
                ", isVoided=" + isVoided +
                ", probability=" + probability +
                ", possibleProducts=" + possibleProducts +
                ", subProducts=" + subProducts +
                ", modified=" + modified +
                ", added=" + added +
                ", sensitive=" + sensitive +
                ", _brand='" + _brand + '\'' +
                ", _productName='" + _productName + '\'' +
                ", _imageUrl='" + _imageUrl + '\'' +
                ", _upc='" + _upc + '\'' +
                ", _totalPrice=" + _totalPrice +
                ", _quantity=" + _quantity +
                ", _unitPrice=" + _unitPrice +
                '}';
    }

    /**
     * The total price for the line item
     */
    public float totalPrice() {
        return totalPrice;
    }

    public @Nullable
    StringType unitOfMeasure() {
        return unitOfMeasure;
    }

    public @Nullable
    FloatType unitPrice() {
        return unitPrice;
    }

    public @Nullable
    String upc() {
        return upc;
    }

    public boolean voided() {
        return isVoided;
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Fields are written in exactly the order the Parcel constructor reads them, including the
        // transient underscore fields, so a new field must be added to both in step. Booleans are
        // written as single bytes, 1 or 0.
        parcel.writeParcelable(productNumber, i);
        parcel.writeParcelable(productDescription, i);
        parcel.writeParcelable(quantity, i);
        parcel.writeParcelable(unitPrice, i);
        parcel.writeParcelable(unitOfMeasure, i);
        parcel.writeFloat(totalPrice);
        parcel.writeFloat(fullPrice);
        parcel.writeInt(line);
        parcel.writeString(productName);
        parcel.writeString(brand);
        parcel.writeString(category);
        parcel.writeString(size);
        parcel.writeString(rewardsGroup);
        parcel.writeString(competitorRewardsGroup);
        parcel.writeString(upc);
        parcel.writeString(imageUrl);
        parcel.writeTypedList(additionalLines);
        parcel.writeParcelable(priceAfterCoupons, i);
        parcel.writeString(shippingStatus);
        parcel.writeByte((byte) (isVoided ? 1 : 0));
        parcel.writeDouble(probability);
        // Each child product is written through its own writeToParcel, recursively.
        parcel.writeTypedList(possibleProducts);
        parcel.writeString(_brand);
        parcel.writeString(_upc);
        parcel.writeFloat(_totalPrice);
        parcel.writeParcelable(_quantity, i);
        parcel.writeParcelable(_unitPrice, i);
        parcel.writeByte((byte) (modified ? 1 : 0));
        parcel.writeByte((byte) (added ? 1 : 0));
        parcel.writeByte((byte) (sensitive ? 1 : 0));
        parcel.writeString(_productName);
        parcel.writeString(_imageUrl);
        parcel.writeTypedList(subProducts);
    }

    /**
     * transient keeps these pre-correction values out of Java serialization only; they are still
     * parcelled. corrections fills them, and the original* getters read them.
     */
    @Nullable
    public transient String _brand;
    @Nullable
    public transient String _upc;
    public transient float _totalPrice;
    @Nullable
    public transient FloatType _quantity;
    @Nullable
    public transient FloatType _unitPrice;
    @Nullable
    public transient String _productName;
    @Nullable
    public transient String _imageUrl;

    /**
     * Reads back in writeToParcel's order; for the three flags and isVoided, any nonzero byte
     * means true.
     */
    public Product(@NonNull Parcel in) {
        this.productNumber = in.readParcelable(StringType.class.getClassLoader());
        this.productDescription = in.readParcelable(StringType.class.getClassLoader());
        this.quantity = in.readParcelable(FloatType.class.getClassLoader());
        this.unitPrice = in.readParcelable(FloatType.class.getClassLoader());
        this.unitOfMeasure = in.readParcelable(StringType.class.getClassLoader());
        this.totalPrice = in.readFloat();
        this.fullPrice = in.readFloat();
        this.line = in.readInt();
        this.productName = in.readString();
        this.brand = in.readString();
        this.category = in.readString();
        this.size = in.readString();
        this.rewardsGroup = in.readString();
        this.competitorRewardsGroup = in.readString();
        this.upc = in.readString();
        this.imageUrl = in.readString();
        // createTypedArrayList returns null when a null list was written, so null lists stay null.
        this.additionalLines = in.createTypedArrayList(AdditionalLine.CREATOR);
        this.priceAfterCoupons = in.readParcelable(FloatType.class.getClassLoader());
        this.shippingStatus = in.readString();
        this.isVoided = in.readByte() != 0;
        this.probability = in.readDouble();
        this.possibleProducts = in.createTypedArrayList(Product.CREATOR);
        this._brand = in.readString();
        this._upc = in.readString();
        this._totalPrice = in.readFloat();
        this._quantity = in.readParcelable(FloatType.class.getClassLoader());
        this._unitPrice = in.readParcelable(FloatType.class.getClassLoader());
        this.modified = in.readByte() != 0;
        this.added = in.readByte() != 0;
        this.sensitive = in.readByte() != 0;
        this._productName = in.readString();
        this._imageUrl = in.readString();
        this.subProducts = in.createTypedArrayList(Product.CREATOR);
    }

    /**
     * Copies every argument as given; modified, added and sensitive stay false and no original
     * values are recorded.
     */
    public Product(@Nullable StringType productNumber,
                   @Nullable StringType productDescription,
                   @Nullable FloatType quantity,
                   @Nullable FloatType unitPrice,
                   @Nullable StringType unitOfMeasure,
                   float totalPrice,
                   float fullPrice,
                   int line,
                   @Nullable String productName,
                   @Nullable String brand,
                   @Nullable String category,
                   @Nullable String size,
                   @Nullable String rewardsGroup,
                   @Nullable String competitorRewardsGroup,
                   @Nullable String upc,
                   @Nullable String imageUrl,
                   @Nullable List<AdditionalLine> additionalLines,
                   @Nullable FloatType priceAfterCoupons,
                   @Nullable String shippingStatus,
                   boolean isVoided,
                   double probability,
                   @Nullable List<Product> possibleProducts,
                   @Nullable List<Product> subProducts) {
        this.productNumber = productNumber;
        this.productDescription = productDescription;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.unitOfMeasure = unitOfMeasure;
        this.totalPrice = totalPrice;
        this.fullPrice = fullPrice;
        this.line = line;
        this.productName = productName;
        this.brand = brand;
        this.category = category;
        this.size = size;
        this.rewardsGroup = rewardsGroup;
        this.competitorRewardsGroup = competitorRewardsGroup;
        this.upc = upc;
        this.imageUrl = imageUrl;
        this.additionalLines = additionalLines;
        this.priceAfterCoupons = priceAfterCoupons;
        this.shippingStatus = shippingStatus;
        this.isVoided = isVoided;
        this.probability = probability;
        this.possibleProducts = possibleProducts;
        this.subProducts = subProducts;
    }

    // Creates a product that is flagged as manually added
    public Product(@Nullable String brand, @Nullable String upc, @Nullable String productName, @Nullable String imageUrl, float price, float quantity) {
        this.brand = brand;
        this.upc = upc;
        this.imageUrl = imageUrl;
        this.productName = productName;
        this.totalPrice = price;
        // With price 5.00 and quantity 2 the unit price is 2.5; a quantity of 0 gives an infinite
        // or NaN unit price, since float division does not throw.
        this.quantity = new FloatType(quantity, 100f);
        this.unitPrice = new FloatType(price / quantity, 100f);
        this.added = true;
    }
}
