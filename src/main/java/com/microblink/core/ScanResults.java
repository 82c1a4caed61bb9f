/*
 * Holds the data read from one receipt as a mutable value object that can be assembled with a
 * fluent Builder, compared by two identity fields, and passed between Android components as a
 * Parcelable. A ScanResults comes either from Builder.build, which copies each builder field
 * reference into the new object, or from CREATOR, which reads a Parcel in the exact order that
 * writeToParcel writes it. Fields are public, so callers may read them directly or through the
 * same-named accessors. A few methods (add, qualified, unqualified, submissionDate) change the
 * object after construction and return it for chaining. equals and hashCode look only at
 * retailerId and blinkReceiptId, so two results with different products but the same pair count as
 * equal.
 */
package com.microblink.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Final Parcelable model whose public fields mirror the Builder's. The androidx Keep annotation
 * stops code shrinking from removing or renaming the class, which matters because Parcel and
 * reflection-based callers find it by name.
 */
@Keep
@SuppressWarnings("unused")
public final class ScanResults implements Parcelable {
    /**
     * Android rebuilds instances from a Parcel through this field. The Parcelable contract
     * requires a public static field named CREATOR, so renaming it breaks unparceling.
     */
    public static final Creator<ScanResults> CREATOR = new Creator<ScanResults>() {
        @Override
        public ScanResults createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must consume the bytes in the same order
            // that writeToParcel produced them.
            return new ScanResults(in);
        }

        @Override
        public ScanResults[] newArray(int size) {
            // Returns an array of nulls of the requested size; it is used when a Parcel holds an
            // array of these objects.
            return new ScanResults[size];
        }
    };
    /**
     * Most text values are held as StringType and amounts as FloatType, and both are parceled as
     * nested Parcelables. Plain String fields go through writeString instead, so changing a field
     * between the two kinds also changes its wire format.
     */
    public StringType merchantMatchGuess;
    public StringType receiptDate;
    public StringType receiptTime;
    public StringType storeNumber;
    /**
     * Lists may be null. A null list round-trips through the Parcel as null, not as an empty list,
     * because writeTypedList writes a -1 length that createTypedArrayList turns back into null.
     */
    public List<Product> products;
    public List<Coupon> coupons;
    public FloatType total;
    public FloatType subtotal;
    public FloatType taxes;
    public StringType merchantName;
    public StringType storeAddress;
    public StringType storeCity;
    /**
     * Plain String rather than StringType; together with retailerId it is the only state that
     * equals and hashCode consult.
     */
    public String blinkReceiptId;
    public StringType storeState;
    public StringType storeZip;
    public StringType storePhone;
    public StringType storeCountry;
    public StringType cashierId;
    public StringType transactionId;
    public StringType registerId;
    public List<PaymentMethod> paymentMethods;
    public StringType taxId;
    public StringType mallName;
    public StringType last4Digits;
    public StringType longTransactionId;
    /**
     * Primitive, so it is 0 when neither the builder nor a Parcel supplied a value.
     */
    public float ocrConfidence;
    public String merchantSource;
    public boolean foundTopEdge;
    public boolean foundBottomEdge;
    public String eReceiptOrderNumber;
    public String eReceiptRawHtml;
    public String eReceiptShippingAddress;
    public String eReceiptEmailProvider;
    public String eReceiptEmailId;
    public List<Shipment> shipments;
    public boolean subtotalMatches;
    /**
     * One of the two identity fields; equals compares it by reference, not with equals.
     */
    public Retailer retailerId;
    public boolean duplicate;
    /**
     * Separate from the StringType receiptDate and receiptTime. It is parceled as epoch
     * milliseconds, with -1 standing for null.
     */
    public Date receiptDateTime;
    public List<String> duplicateBlinkReceiptIds;
    /**
     * Defaults to 0 when not set; nothing here checks it against the size of products.
     */
    public int productsPendingLookup;
    public @Nullable List<Promotion> qualifiedPromotions;
    public @Nullable List<Promotion> unqualifiedPromotions;
    /**
     * Carried through the Parcel as a nested Parcelable, so whatever the Bundle holds travels with
     * the result.
     */
    public @Nullable Bundle extendedFields;
    public @Nullable String purchaseType;
    public boolean loyaltyForBanner;
    public @Nullable StringType channel;
    /**
     * The Builder has no matching field, so this is null after build and is set only by
     * submissionDate(Date) or by reading a Parcel.
     */
    public Date submissionDate;
    public boolean eReceiptAuthenticated;
    public @Nullable String eReceiptFulfilledBy;
    public @Nullable String eReceiptShippingStatus;
    public @Nullable String eReceiptPOSSystem;
    public @Nullable String eReceiptSubMerchant;
    /**
     * Copies each builder value by reference without checks. Lists, the Bundle and Dates are
     * therefore shared with the builder, and changing them after build also changes this object
     * and any other object built from the same builder. Fields the builder left unset stay null,
     * false or 0.
     */
    public ScanResults(@NonNull ScanResults.Builder builder) {
        receiptDate                        = builder.receiptDate;
        receiptTime                        = builder.receiptTime;
        merchantSource                     = builder.merchantSource;
        retailerId                         = builder.retailerId;
        products                           = builder.products;
        coupons                            = builder.coupons;
        total                              = builder.total;
        subtotal                           = builder.subtotal;
        taxes                              = builder.taxes;
        storeNumber                        = builder.storeNumber;
        merchantName                       = builder.merchantName;
        storeAddress                       = builder.storeAddress;
        storeCity                          = builder.storeCity;
        blinkReceiptId                     = builder.blinkReceiptId;
        storeState                         = builder.storeState;
        storeZip                           = builder.storeZip;
        storePhone                         = builder.storePhone;
        cashierId                          = builder.cashierId;
        transactionId                      = builder.transactionId;
        registerId                         = builder.registerId;
        paymentMethods                     = builder.paymentMethods;
        taxId                              = builder.taxId;
        mallName                           = builder.mallName;
        last4Digits                        = builder.last4Digits;
        ocrConfidence                      = builder.ocrConfidence;
        foundTopEdge                       = builder.foundTopEdge;
        foundBottomEdge                    = builder.foundBottomEdge;
        eReceiptOrderNumber                = builder.eReceiptOrderNumber;
        shipments                          = builder.shipments;
        longTransactionId                  = builder.longTransactionId;
        subtotalMatches                    = builder.subtotalMatches;
        eReceiptRawHtml                    = builder.eReceiptRawHtml;
        eReceiptShippingAddress            = builder.eReceiptShippingAddress;
        eReceiptEmailProvider              = builder.eReceiptEmailProvider;
        eReceiptEmailId                    = builder.eReceiptEmailId;
        duplicate                          = builder.duplicate;
        storeCountry                       = builder.storeCountry;
        receiptDateTime                    = builder.receiptDateTime;
        duplicateBlinkReceiptIds           = builder.duplicateBlinkReceiptIds;
        merchantMatchGuess                 = builder.merchantMatchGuess;
        productsPendingLookup              = builder.productsPendingLookup;
        qualifiedPromotions                = builder.qualifiedPromotions;
        unqualifiedPromotions              = builder.unqualifiedPromotions;
        extendedFields                     = builder.extendedFields;
        purchaseType                       = builder.purchaseType;
        loyaltyForBanner                   = builder.loyaltyForBanner;
        channel                            = builder.channel;
        eReceiptAuthenticated              = builder.eReceiptAuthenticated;
        eReceiptFulfilledBy                = builder.eReceiptFulfilledBy;
        eReceiptShippingStatus             = builder.eReceiptShippingStatus;
        eReceiptPOSSystem                  = builder.eReceiptPOSSystem;
        eReceiptSubMerchant                = builder.eReceiptSubMerchant;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so inserting, removing or reordering one read without the same change in
     * writeToParcel shifts every later value onto the wrong field.
     */
    public ScanResults(@NonNull Parcel in) {
        // Each nested Parcelable is read with its class's loader so that the class named in the
        // stream can be found. A null written by writeParcelable comes back as null.
        receiptDate = in.readParcelable(StringType.class.getClassLoader());
        receiptTime = in.readParcelable(StringType.class.getClassLoader());
        retailerId = in.readParcelable(Retailer.class.getClassLoader());
        // createTypedArrayList calls the element CREATOR directly, because writeTypedList stores
        // no class name per element; the reader must therefore name the right element type.
        products = in.createTypedArrayList(Product.CREATOR);
        coupons = in.createTypedArrayList(Coupon.CREATOR);
        total = in.readParcelable(FloatType.class.getClassLoader());
        subtotal = in.readParcelable(FloatType.class.getClassLoader());
        taxes = in.readParcelable(FloatType.class.getClassLoader());
        storeNumber = in.readParcelable(StringType.class.getClassLoader());
        merchantName = in.readParcelable(StringType.class.getClassLoader());
        storeAddress = in.readParcelable(StringType.class.getClassLoader());
        storeCity = in.readParcelable(StringType.class.getClassLoader());
        // blinkReceiptId sits between storeCity and storeState in the stream, and writeToParcel
        // must keep it in that same slot.
        blinkReceiptId = in.readString();
        storeState = in.readParcelable(StringType.class.getClassLoader());
        storeZip = in.readParcelable(StringType.class.getClassLoader());
        storePhone = in.readParcelable(StringType.class.getClassLoader());
        cashierId = in.readParcelable(StringType.class.getClassLoader());
        transactionId = in.readParcelable(StringType.class.getClassLoader());
        registerId = in.readParcelable(StringType.class.getClassLoader());
        paymentMethods = in.createTypedArrayList(PaymentMethod.CREATOR);
        taxId = in.readParcelable(StringType.class.getClassLoader());
        mallName = in.readParcelable(StringType.class.getClassLoader());
        // Primitives are read raw with no null marker, so their position alone identifies them.
        ocrConfidence = in.readFloat();
        merchantSource = in.readString();
        // Booleans travel as a byte, 1 for true and 0 for false; any nonzero byte reads as true.
        foundTopEdge = in.readByte() != 0;
        foundBottomEdge = in.readByte() != 0;
        eReceiptOrderNumber = in.readString();
        shipments = in.createTypedArrayList(Shipment.CREATOR);
        last4Digits = in.readParcelable(StringType.class.getClassLoader());
        longTransactionId = in.readParcelable(StringType.class.getClassLoader());
        subtotalMatches = in.readByte() != 0;
        eReceiptRawHtml = in.readString();
        eReceiptShippingAddress = in.readString();
        eReceiptEmailProvider = in.readString();
        eReceiptEmailId = in.readString();
        duplicate = in.readByte() != 0;
        storeCountry = in.readParcelable(StringType.class.getClassLoader());

        // -1 marks a missing date
        long rdt = in.readLong();
        // Any other value, including negative times before the epoch, becomes a Date of that many
        // milliseconds. Only -1 itself is taken as absent, and in that case the field keeps its
        // default null.
        if (rdt != -1) {
            receiptDateTime = new Date(rdt);
        }

        // Mirrors writeStringList and returns null when a null list was written.
        duplicateBlinkReceiptIds = in.createStringArrayList();
        merchantMatchGuess = in.readParcelable(StringType.class.getClassLoader());
        productsPendingLookup = in.readInt();
        qualifiedPromotions = in.createTypedArrayList(Promotion.CREATOR);
        unqualifiedPromotions = in.createTypedArrayList(Promotion.CREATOR);
        // readParcelable needs a class loader to locate the Bundle's CREATOR. extendedFields comes
        // back null when none was written.
        extendedFields = in.readParcelable(Bundle.class.getClassLoader());
        purchaseType = in.readString();
        loyaltyForBanner = in.readByte() != 0;
        channel = in.readParcelable(StringType.class.getClassLoader());
        // Uses the same -1-for-null encoding as receiptDateTime, so a result whose submissionDate
        // was never set arrives with it still null.
        long sd = in.readLong();
        if (sd != -1) {
            submissionDate = new Date(sd);
        }
        // The final eReceipt values end the stream. A new field must be appended at the same point
        // in both this constructor and writeToParcel.
        eReceiptAuthenticated = in.readByte() != 0;
        eReceiptFulfilledBy = in.readString();
        eReceiptShippingStatus = in.readString();
        eReceiptPOSSystem = in.readString();
        eReceiptSubMerchant = in.readString();
    }

    /**
     * Equals only depends on the retailer ID and blink receipt ID
     *
     * @param o Object to compare
     * @return whether retailer ID and blink receipt ID match or not
     */
    @Override
    public boolean equals(Object o) {
        // Identity short-cut that avoids the field comparisons.
        if (this == o) return true;
        // An exact class comparison returns false for null and for any other type; since the class
        // is final, this behaves like an instanceof check.
        if (o == null || getClass() != o.getClass()) return false;

        ScanResults that = (ScanResults) o;

        // Uses reference inequality, so two distinct Retailer objects that are equal by value
        // still make the results unequal.
        if (retailerId != that.retailerId) return false;
        // blinkReceiptId is compared by value, and two nulls count as equal. For example, two
        // results with the same retailerId reference and the id "A" are equal even if their totals
        // and products differ.
        return blinkReceiptId != null ? blinkReceiptId.equals(that.blinkReceiptId) : that.blinkReceiptId == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals uses, so equal results hash alike; a null field
        // contributes 0.
        int result = retailerId != null ? retailerId.hashCode() : 0;
        // Example: a retailer hash of 5 and an id hash of 7 give 31*5+7 = 162. When both fields
        // are null the hash is 0.
        result = 31 * result + (blinkReceiptId != null ? blinkReceiptId.hashCode() : 0);
        return result;
    }

    /**
     * Returns a fresh Builder on each call, with only Java's default values (null, false, 0) in
     * its fields.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns the stored field as is; nothing here computes or fills in a value.
     */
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

    /**
     * Accessors return the stored references, not copies, so modifying a returned list changes
     * this object and anything sharing that list.
     */
    @Nullable
    public List<Coupon> coupons() {
        return coupons;
    }

    public boolean duplicate() {
        return duplicate;
    }

    /**
     * Provide list of blink receipt IDs which point to receipts we suspect are duplicates of
     * this one.
     *
     * @return list of blink receipt IDs or null
     */
    @Nullable
    public List<String> duplicateBlinkReceiptIds() {
        return duplicateBlinkReceiptIds;
    }

    /**
     * Flag to indicate that the eReceipt has been authenticated
     *
     * @return true is the eReceipt has been authenticated
     */
    public boolean eReceiptAuthenticated() {
        return eReceiptAuthenticated;
    }

    /**
     * eReceipt original email id
     *
     * @return original email id
     */
    @Nullable
    public String eReceiptEmailId() {
        return eReceiptEmailId;
    }


    /**
     * eReceipt original email provider
     *
     * @return original email provider
     */
    @Nullable
    public String eReceiptEmailProvider() {
        return eReceiptEmailProvider;
    }

    /**
     * eReceipt fulfilled by information
     *
     * @return fulfilled by information
     */
    @Nullable
    public String eReceiptFulfilledBy() {
        return eReceiptFulfilledBy;
    }

    /**
     * eReceipt order number information
     *
     * @return eReceipt order number information
     */
    @Nullable
    public String eReceiptOrderNumber() {
        return eReceiptOrderNumber;
    }

    /**
     * eReceipt POS information
     *
     * @return POS information
     */
    @Nullable
    public String eReceiptPOSSystem() {
        return eReceiptPOSSystem;
    }

    /**
     * eReceipt raw html content
     *
     * @return raw html content
     */
    @Nullable
    public String eReceiptRawHtml() {
        return eReceiptRawHtml;
    }

    /**
     * eReceipt shipping address information
     *
     * @return shipping address information
     */
    @Nullable
    public String eReceiptShippingAddress() {
        return eReceiptShippingAddress;
    }

    /**
     * eReceipt shipping status information
     *
     * @return shipping status information
     */
    @Nullable
    public String eReceiptShippingStatus() {
        return eReceiptShippingStatus;
    }

    /**
     * eReceipt sub-merchant information
     *
     * @return sub-merchant information
     */
    @Nullable
    public String eReceiptSubMerchant() {
        return eReceiptSubMerchant;
    }

    /**
     * Additional extended receipt fields
     *
     * @return additional extended receipt fields
     */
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

    /**
     * The accessor name differs from its field last4Digits and from the Builder setter
     * last4Digits, which both use the longer name.
     */
    @Nullable
    public StringType last4cc() {
        return last4Digits;
    }

    @Nullable
    public StringType longTransactionId() {
        return longTransactionId;
    }

    /**
     * Whether the receipt was selected as loyalty receipt for the banner
     *
     * @return true if receipt is loyalty receipt for the banner
     */
    public boolean loyaltyForBanner() {
        return loyaltyForBanner;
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

    /**
     * Returns 0 when no confidence was ever set, because the field is a primitive.
     */
    public float ocrConfidence() {
        return ocrConfidence;
    }

    @Nullable
    public List<PaymentMethod> paymentMethods() {
        return paymentMethods;
    }

    @Nullable
    public List<Product> products() {
        return products;
    }

    /**
     * Returns 0 unless the builder or a Parcel set another value; any int is accepted.
     */
    public int productsPendingLookup() {
        return productsPendingLookup;
    }

    @Nullable
    public String purchaseType() {
        return purchaseType;
    }

    /**
     * The no-argument form reads qualifiedPromotions; the one-argument qualified(List) further
     * down replaces it.
     */
    @Nullable
    public List<Promotion> qualified() {
        return qualifiedPromotions;
    }

    @Nullable
    public StringType receiptDate() {
        return receiptDate;
    }

    /**
     * Returns the stored java.util.Date itself. Because Date is mutable, changing the returned
     * object changes this result.
     */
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

    /**
     * Returns the field directly; it stays null if the builder never set a retailer.
     */
    @NonNull
    public Retailer retailerId() {
        return retailerId;
    }

    @Nullable
    public List<Shipment> shipments() {
        return shipments;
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

    /**
     * Sets the date and time when data model was submitted for processing.
     *
     * @param submissionDate date and time when data model was submitted for processing
     * @return this instance
     */
    @NonNull
    public ScanResults submissionDate(@Nullable Date submissionDate) {
        // The only way to set this value on a built object. A null here clears it and is parceled
        // as -1.
        this.submissionDate = submissionDate;
        return this;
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

    @NonNull
    public ScanResults add(@Nullable String name, @Nullable String upc, @Nullable String brand, @Nullable String category, float price, float quantity) {
        // Creates the list on first use, so a result built without products can still collect
        // items.
        if (products == null) {
            products = new ArrayList<>();
        }
        // Each call appends a new entry even if an equal product is already present. If products
        // came from the builder, the entry also lands in that shared list.
        products.add(new Product(name, upc, brand, category, price, quantity));
        return this;
    }

    /**
     * Includes every field, nested objects' own toString output and the whole eReceiptRawHtml, so
     * the text can be long. String fields are wrapped in single quotes, and nulls print as null.
     */
    @Override
    public String toString() {
        return "ScanResults{" + "receiptDate=" + receiptDate + ", receiptTime=" + receiptTime + ", retailerId=" + retailerId + ", products=" + products + ", coupons=" + coupons + ", total=" + total + ", subtotal=" + subtotal + ", taxes=" + taxes +
                ", storeNumber=" + storeNumber + ", merchantName=" + merchantName + ", storeAddress=" + storeAddress + ", storeCity=" + storeCity + ", blinkReceiptId='" + blinkReceiptId + '\'' + ", storeState=" + storeState + ", storeZip=" + storeZip + ", storeCountry=" + storeCountry + ", storePhone=" + storePhone +
                ", cashierId=" + cashierId + ", transactionId=" + transactionId + ", registerId=" + registerId + ", paymentMethods=" + paymentMethods + ", taxId=" + taxId + ", mallName=" + mallName + ", last4Digits=" + last4Digits +
                ", ocrConfidence=" + ocrConfidence + ", merchantSource='" + merchantSource + '\'' + ", foundTopEdge=" + foundTopEdge + ", foundBottomEdge=" + foundBottomEdge + ", eReceiptOrderNumber='" + eReceiptOrderNumber + '\'' + ", eReceiptRawHtml='" + eReceiptRawHtml + '\'' +
                ", eReceiptShippingAddress='" + eReceiptShippingAddress + '\'' + ", shipments=" + shipments + ", longTransactionId=" + longTransactionId + ", subtotalMatches=" + subtotalMatches +
                ", eReceiptEmailProvider='" + eReceiptEmailProvider + '\'' +
                ", eReceiptEmailId='" + eReceiptEmailId + '\'' +
                ", eReceiptAuthenticated=" + eReceiptAuthenticated +
                ", duplicate=" + duplicate +
                ", receiptDateTime=" + receiptDateTime +
                ", duplicateBlinkReceiptIds=" + duplicateBlinkReceiptIds +
                ", merchantMatchGuess=" + merchantMatchGuess +
                ", productsPendingLookup=" + productsPendingLookup +
                ", qualifiedPromotions=" + qualifiedPromotions +
                ", unqualifiedPromotions=" + unqualifiedPromotions +
                ", extendedFields=" + extendedFields +
                ", purchaseType='" + purchaseType + '\'' +
                ", loyaltyForBanner=" + loyaltyForBanner +
                ", channel=" + channel +
                ", submissionDate=" + submissionDate +
                ", eReceiptFulfilledBy='" + eReceiptFulfilledBy + '\'' +
                ", eReceiptShippingStatus='" + eReceiptShippingStatus + '\'' +
                ", eReceiptPOSSystem='" + eReceiptPOSSystem + '\'' +
                ", eReceiptSubMerchant='" + eReceiptSubMerchant + '\'' +
                '}';
    }

    @Nullable
    public FloatType total() {
        return total;
    }

    @Nullable
    public StringType transactionId() {
        return transactionId;
    }

    @Nullable
    public List<Promotion> unqualified() {
        return unqualifiedPromotions;
    }

    /**
     * 0 declares that no file descriptors are among the parceled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(receiptDate, flags);
        dest.writeParcelable(receiptTime, flags);
        dest.writeParcelable(retailerId, flags);
        // writeTypedList writes the size and then each element through its own writeToParcel, with
        // no class names. A null list is written as size -1.
        dest.writeTypedList(products);
        dest.writeTypedList(coupons);
        dest.writeParcelable(total, flags);
        dest.writeParcelable(subtotal, flags);
        dest.writeParcelable(taxes, flags);
        dest.writeParcelable(storeNumber, flags);
        dest.writeParcelable(merchantName, flags);
        dest.writeParcelable(storeAddress, flags);
        dest.writeParcelable(storeCity, flags);
        // Written as a plain string, matching readString in the same slot of the reader.
        dest.writeString(blinkReceiptId);
        dest.writeParcelable(storeState, flags);
        dest.writeParcelable(storeZip, flags);
        dest.writeParcelable(storePhone, flags);
        dest.writeParcelable(cashierId, flags);
        dest.writeParcelable(transactionId, flags);
        dest.writeParcelable(registerId, flags);
        dest.writeTypedList(paymentMethods);
        dest.writeParcelable(taxId, flags);
        dest.writeParcelable(mallName, flags);
        // Primitives are written without null markers; their position is the only thing that
        // identifies them.
        dest.writeFloat(ocrConfidence);
        dest.writeString(merchantSource);
        // Booleans are written as the byte 1 or 0 and read back as nonzero or zero.
        dest.writeByte(foundTopEdge ? (byte) 1 : 0);
        dest.writeByte(foundBottomEdge ? (byte) 1 : 0);
        dest.writeString(eReceiptOrderNumber);
        dest.writeTypedList(shipments);
        dest.writeParcelable(last4Digits, flags);
        dest.writeParcelable(longTransactionId, flags);
        dest.writeByte(subtotalMatches ? (byte) 1 : 0);
        dest.writeString(eReceiptRawHtml);
        dest.writeString(eReceiptShippingAddress);
        dest.writeString(eReceiptEmailProvider);
        dest.writeString(eReceiptEmailId);
        dest.writeByte(duplicate ? (byte) 1 : 0);
        dest.writeParcelable(storeCountry, flags);
        // A Date is written as epoch milliseconds, and -1 is written when it is null. The reader
        // reverses this.
        dest.writeLong(receiptDateTime != null ? receiptDateTime.getTime() : -1);
        // writeStringList writes a -1 length for null, which createStringArrayList turns back into
        // null.
        dest.writeStringList(duplicateBlinkReceiptIds);
        dest.writeParcelable(merchantMatchGuess, flags);
        dest.writeInt(productsPendingLookup);
        dest.writeTypedList(qualifiedPromotions);
        dest.writeTypedList(unqualifiedPromotions);
        dest.writeParcelable(extendedFields, flags);
        dest.writeString(purchaseType);
        dest.writeByte(loyaltyForBanner ? (byte) 1 : 0);
        dest.writeParcelable(channel, flags);
        // Same epoch-millisecond encoding for submissionDate, with -1 for null.
        dest.writeLong(submissionDate != null ? submissionDate.getTime() : -1);
        dest.writeByte(eReceiptAuthenticated ? (byte) 1 : 0);
        dest.writeString(eReceiptFulfilledBy);
        dest.writeString(eReceiptShippingStatus);
        dest.writeString(eReceiptPOSSystem);
        // Last value in the stream. Appending a field here requires a matching read at the end of
        // the Parcel constructor.
        dest.writeString(eReceiptSubMerchant);
    }

    /**
     * Sets the promotions this receipt qualified for.
     *
     * @param qual {@link List} of qualified {@link Promotion}
     * @return this instance
     */
    @NonNull
    public ScanResults qualified(@NonNull List<Promotion> qual) {
        // Replaces the list reference rather than merging with the existing one. The caller's list
        // is kept, not copied.
        this.qualifiedPromotions = qual;
        return this;
    }

    /**
     * Gets the date and time when data model was submitted for processing.
     *
     * @return date and time when data model was submitted for processing
     */
    @Nullable
    public Date submissionDate() {
        // Returns the stored Date object directly, which is null unless it was set after build or
        // read from a Parcel.
        return submissionDate;
    }

    /**
     * Sets the promotions this receipt did not qualify for.
     *
     * @param unqual {@link List} of unqualified {@link Promotion}
     * @return this instance
     */
    @NonNull
    public ScanResults unqualified(@NonNull List<Promotion> unqual) {
        // Replaces the list reference, and the caller's list is kept as given; the no-argument
        // unqualified() reads it back.
        this.unqualifiedPromotions = unqual;
        return this;
    }

    /**
     * Mutable collector with one field per ScanResults field except submissionDate. Setters assign
     * the value and return the builder so calls chain, and the public fields can also be set
     * directly. The builder can be reused: each build call makes a new result from the current
     * values.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static final class Builder {
        public StringType merchantMatchGuess;
        public StringType receiptDate;
        public StringType receiptTime;
        public List<Product> products;
        public List<Coupon> coupons;
        public FloatType total;
        public FloatType subtotal;
        public FloatType taxes;
        public StringType storeNumber;
        public StringType merchantName;
        public StringType storeAddress;
        public StringType storeCity;
        public String blinkReceiptId;
        public StringType storeState;
        public StringType storeZip;
        public StringType storePhone;
        public StringType storeCountry;
        public StringType cashierId;
        public StringType transactionId;
        public StringType registerId;
        public List<PaymentMethod> paymentMethods;
        public StringType taxId;
        public StringType mallName;
        public StringType last4Digits;
        public StringType longTransactionId;
        public float ocrConfidence;
        public String merchantSource;
        public boolean foundTopEdge;
        public boolean foundBottomEdge;
        public String eReceiptOrderNumber;
        public String eReceiptRawHtml;
        public String eReceiptShippingAddress;
        public String eReceiptEmailProvider;
        public String eReceiptEmailId;
        public List<Shipment> shipments;
        public boolean subtotalMatches;
        public Retailer retailerId;
        public boolean duplicate;
        public Date receiptDateTime;
        public List<String> duplicateBlinkReceiptIds;
        public int productsPendingLookup;
        // Not annotated Nullable, but it starts as null like every other reference field and is
        // copied as is into the result.
        public List<Promotion> qualifiedPromotions;
        public List<Promotion> unqualifiedPromotions;
        public @Nullable Bundle extendedFields;
        public @Nullable String purchaseType;
        public boolean loyaltyForBanner;
        public @Nullable StringType channel;
        public boolean eReceiptAuthenticated;
        public @Nullable String eReceiptFulfilledBy;
        public @Nullable String eReceiptShippingStatus;
        public @Nullable String eReceiptPOSSystem;
        public @Nullable String eReceiptSubMerchant;

        @NonNull
        public Builder blinkReceiptId(@Nullable String blinkReceiptId) {
            this.blinkReceiptId = blinkReceiptId;
            return this;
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

        @NonNull
        public Builder coupons(@Nullable List<Coupon> coupons) {
            this.coupons = coupons;
            return this;
        }

        // Stored as given; nothing here cross-checks it against duplicateBlinkReceiptIds.
        @NonNull
        public Builder duplicate(boolean duplicate) {
            this.duplicate = duplicate;
            return this;
        }

        // The list reference is kept and shared with each built result.
        @NonNull
        public Builder duplicateBlinkReceiptIds(@Nullable List<String> duplicateBlinkReceiptIds) {
            this.duplicateBlinkReceiptIds = duplicateBlinkReceiptIds;
            return this;
        }

        @NonNull
        public Builder eReceiptAuthenticated(boolean authenticated) {
            this.eReceiptAuthenticated = authenticated;
            return this;
        }

        @NonNull
        public Builder eReceiptEmailId(@Nullable String eReceiptEmailId) {
            this.eReceiptEmailId = eReceiptEmailId;
            return this;
        }

        @NonNull
        public Builder eReceiptEmailProvider(@Nullable String eReceiptEmailProvider) {
            this.eReceiptEmailProvider = eReceiptEmailProvider;
            return this;
        }

        @NonNull
        public Builder eReceiptFulfilledBy(@Nullable String eReceiptFulfilledBy) {
            this.eReceiptFulfilledBy = eReceiptFulfilledBy;
            return this;
        }

        @NonNull
        public Builder eReceiptOrderNumber(@Nullable String eReceiptOrderNumber) {
            this.eReceiptOrderNumber = eReceiptOrderNumber;
            return this;
        }

        @NonNull
        public Builder eReceiptPOSSystem(@Nullable String eReceiptPOSSystem) {
            this.eReceiptPOSSystem = eReceiptPOSSystem;
            return this;
        }

        @NonNull
        public Builder eReceiptRawHtml(@Nullable String eReceiptRawHtml) {
            this.eReceiptRawHtml = eReceiptRawHtml;
            return this;
        }

        @NonNull
        public Builder eReceiptShippingAddress(@Nullable String eReceiptShippingAddress) {
            this.eReceiptShippingAddress = eReceiptShippingAddress;
            return this;
        }

        @NonNull
        public Builder eReceiptShippingStatus(@Nullable String eReceiptShippingStatus) {
            this.eReceiptShippingStatus = eReceiptShippingStatus;
            return this;
        }

        @NonNull
        public Builder eReceiptSubMerchant(@Nullable String eReceiptSubMerchant) {
            this.eReceiptSubMerchant = eReceiptSubMerchant;
            return this;
        }

        /**
         * Additional extended receipt fields
         *
         * @param extendedFields additional extended receipt fields
         * @return this instance
         */
        @NonNull
        public Builder extendedFields(@Nullable Bundle extendedFields) {
            // The Bundle is shared, not copied, so entries added later show up in results already
            // built.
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

        /**
         * Set whether receipt was selected as loyalty receipt for the banner.
         *
         * @param loyaltyForBanner true if receipt is selected
         * @return this instance
         */
        @NonNull
        public Builder loyaltyForBanner(boolean loyaltyForBanner) {
            this.loyaltyForBanner = loyaltyForBanner;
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

        /**
         * @param s source this model came from
         * @return this instance
         */
        @NonNull
        public Builder merchantSource(@Nullable String s) {
            this.merchantSource = s;
            return this;
        }

        /**
         * Sets OCR confidence level for this model.
         *
         * @param ocrConfidence OCR confidence level for model extracted from this receipt
         * @return this instance
         */
        @NonNull
        public Builder ocrConfidence(float ocrConfidence) {
            // No range check is made; any float, including negative or NaN, is stored.
            this.ocrConfidence = ocrConfidence;
            return this;
        }

        @NonNull
        public Builder paymentMethods(@Nullable List<PaymentMethod> paymentMethods) {
            this.paymentMethods = paymentMethods;
            return this;
        }

        // The list reference is kept, and ScanResults.add on a built result appends into this same
        // list.
        @NonNull
        public Builder products(@Nullable List<Product> products) {
            this.products = products;
            return this;
        }

        /**
         * Sets the number of products in this data model whose product lookup is still pending.
         *
         * @param pp number of products pending lookup
         * @return this instance
         */
        @SuppressWarnings("WeakerAccess")
        @NonNull
        public Builder productsPendingLookup(int pp) {
            // Any int is accepted, including negative values; nothing compares it with the product
            // count.
            this.productsPendingLookup = pp;
            return this;
        }

        /**
         * Sets purchase type. Set to <code>null</code> if data is not applicable.
         * @param purchaseType purchase type
         * @return this instance
         */
        @NonNull
        public Builder purchaseType(@Nullable String purchaseType) {
            this.purchaseType = purchaseType;
            return this;
        }

        /**
         * Sets the promotions this receipt qualified for.
         *
         * @param qualifiedBypromotions {@link List} of {@link Promotion}
         * @return this instance
         */
        @NonNull
        public Builder qualifiedPromotions(@Nullable List<Promotion> qualifiedBypromotions) {
            // Stored by reference; a built result's qualified(List) can later replace it on that
            // result only.
            this.qualifiedPromotions = qualifiedBypromotions;
            return this;
        }

        @NonNull
        public Builder receiptDate(@Nullable StringType receiptDate) {
            this.receiptDate = receiptDate;
            return this;
        }

        // The Date is stored by reference and later parceled as epoch milliseconds.
        @NonNull
        public Builder receiptDateTime(@Nullable Date recdt) {
            this.receiptDateTime = recdt;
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

        // Because equals compares this field by reference, results count as equal only when built
        // with the very same Retailer object.
        @NonNull
        public Builder retailerId(@NonNull Retailer retailerId) {
            this.retailerId = retailerId;
            return this;
        }

        @NonNull
        public Builder shipments(@Nullable List<Shipment> shipments) {
            this.shipments = shipments;
            return this;
        }

        /**
         * Sets the promotions this receipt did not qualify for.
         *
         * @param unqualifiedByPromotions {@link List} of unqualified
         *   {@link Promotion}
         * @return this instance
         */
        @NonNull
        public Builder unQualifiedPromotions(@Nullable List<Promotion> unqualifiedByPromotions) {
            // The setter name has a capital Q, unlike the field unqualifiedPromotions and the
            // result's unqualified accessor.
            this.unqualifiedPromotions = unqualifiedByPromotions;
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

        // The setter name has a capital T, but it fills the field subtotal, which is read back
        // through subtotal().
        @NonNull
        public Builder subTotal(@Nullable FloatType subTotal) {
            this.subtotal = subTotal;
            return this;
        }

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

        // Lists every builder field, in a different order from ScanResults.toString. It includes
        // eReceiptRawHtml in full.
        @Override
        public String toString() {
            return "Builder{" + "retailerId=" + retailerId + ", products=" + products + ", coupons=" + coupons + ", total=" + total + ", subtotal=" + subtotal + ", taxes=" + taxes + ", storeNumber=" + storeNumber +
                    ", merchantName=" + merchantName + ", storeAddress=" + storeAddress + ", storeCity=" + storeCity + ", blinkReceiptId='" + blinkReceiptId + '\'' + ", storeState=" + storeState + ", storeZip=" + storeZip +
                    ", storePhone=" + storePhone + ", cashierId=" + cashierId + ", transactionId=" + transactionId + ", registerId=" + registerId +
                    ", paymentMethods=" + paymentMethods + ", taxId=" + taxId + ", mallName=" + mallName + ", last4Digits=" + last4Digits + ", ocrConfidence=" + ocrConfidence + ", merchantSource='" + merchantSource + '\'' +
                    ", receiptDate=" + receiptDate + ", receiptTime=" + receiptTime + ", storeCountry=" + storeCountry + ", foundBottomEdge=" + foundBottomEdge + ", foundTopEdge=" + foundTopEdge +
                    ", eReceiptOrderNumber='" + eReceiptOrderNumber + "', eReceiptRawHtml='" + eReceiptRawHtml + "', eReceiptEmailProvider='" + eReceiptEmailProvider + "', eReceiptShippingAddress='" + eReceiptShippingAddress + "', eReceiptEmailId='" + eReceiptEmailId + "', shipments=" + shipments +
                    ", longTransactionId=" + longTransactionId + ", subtotalMatches=" + subtotalMatches + ", duplicate=" + duplicate + ", receiptDateTime=" + receiptDateTime + ", duplicateBlinkReceiptIds=" + duplicateBlinkReceiptIds +
                    ", merchantMatchGuess=" + merchantMatchGuess + ", productsPendingLookup=" + productsPendingLookup + ", qualifiedPromotions=" + qualifiedPromotions + ", unqualifiedPromotions=" + unqualifiedPromotions +
                    ", extendedFields=" + extendedFields + ", purchaseType='" + purchaseType + '\'' + ", loyaltyForBanner=" + loyaltyForBanner + ", channel=" + channel + ", eReceiptAuthenticated=" + eReceiptAuthenticated
                    + ", eReceiptFulfilledBy='" + eReceiptFulfilledBy + '\'' + ", eReceiptShippingStatus='" + eReceiptShippingStatus + '\'' + ", eReceiptPOSSystem='" + eReceiptPOSSystem + '\'' + ", eReceiptSubMerchant='" + eReceiptSubMerchant + '\'' + '}';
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
        public ScanResults build() {
            // Each call makes a new ScanResults. Later setter calls on this builder do not change
            // results already built, but lists, Bundle and Dates remain shared objects.
            return new ScanResults(this);
        }
    }
}
