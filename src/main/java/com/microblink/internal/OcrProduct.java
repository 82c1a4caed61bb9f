/*
 * Holds one recognized receipt product as a mutable bag of public fields, each OCR value usually
 * paired with its confidence. ProductIntelligenceMapper writes the lookup outcome (sensitive,
 * fuzzyRsd, fuzzyRpn) back into these objects, and ProductMapper later reads them to build a
 * Product. Identity is loose: equals and hashCode use only line and sku, while matches also
 * compares price and description.
 */
package com.microblink.internal;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

public final class OcrProduct {
    public float priceAfterCoupons;
    public float priceAfterConfidence;
    @Nullable
    public String description;
    public int descriptionCount;
    public float descriptionConfidence;
    @Nullable
    public String description2;
    public int descriptionCount2;
    public float descriptionConfidence2;
    @Nullable
    public String description3;
    public int descriptionCount3;
    public float descriptionConfidence3;
    public int line;
    @Nullable
    public String sku;
    public int count;
    public float skuConfidence;
    @Nullable
    public String sku2;
    public int count2;
    public float skuConfidence2;
    public float priceConfidence;
    @Nullable
    public String sku3;
    public int count3;
    public float skuConfidence3;
    /**
     * Only this first price reaches the mapped Product; price2 and price3 are carried but not read
     * by the mappers here.
     */
    public float price;
    public float price2;
    public float price3;
    @Nullable
    public String partialPrice;
    public float quantity;
    public float quantityConfidence;
    /**
     * At or below PricingUtils.MIN_PRICE_THRESHOLD, the mappers replace this with -1.
     */
    public float totalPrice;
    /**
     * Like totalPrice, becomes -1 when mapped if it is at or below
     * PricingUtils.MIN_PRICE_THRESHOLD.
     */
    public float fullPrice;
    public float fullPriceConfidence;
    @Nullable
    public String uom;
    public float uomConfidence;
    public float uomAmount;
    public float uomAmountConfidence;
    public float uomPrice;
    public float uomPriceConfidence;
    public boolean ignored;
    public boolean notEligible;
    public float totalPriceConfidence;
    @Nullable
    public ArrayList<OcrAdditionalLine> infoLines;
    @Nullable
    public String brand;
    @Nullable
    public String name;
    @Nullable
    public String imageUrl;
    @Nullable
    public String category;
    @Nullable
    public String upc;
    @Nullable
    public String size;
    @Nullable
    public String rewardsGroup;
    @Nullable
    public String competitorRewardsGroup;
    @Nullable
    public String shippingStatus;
    /**
     * When non-empty, the mappers use this in place of description, at a fixed confidence of 100.
     */
    @Nullable
    public String fuzzyRsd;
    /**
     * When non-empty, the mappers use this in place of sku, at a fixed confidence of 100.
     */
    @Nullable
    public String fuzzyRpn;
    public boolean voided;
    /**
     * Stays -1.0 until set, and is passed through to Product unchanged.
     */
    public double probability = -1.0;
    /**
     * Set from the lookup result; with ScanOptions.filterSensitiveData on, mapping yields a
     * Product that keeps only the line.
     */
    public boolean sensitive;
    /**
     * Nested products, mapped recursively through the same ProductMapper and OcrToProductMapper
     * pair; an empty list maps to null.
     */
    @Nullable
    public ArrayList<OcrProduct> subProducts;

    @Override
    public boolean equals(final Object that) {
        if (this == that) {
            return true;
        }
        // Uses an exact class comparison, so only OcrProduct instances can be equal.
        if (that == null || OcrProduct.class != that.getClass()) {
            return false;
        }

        OcrProduct product = (OcrProduct) that;

        return line == product.line
                && Objects.equals(sku, product.sku);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal products land in the same hash
        // bucket.
        return Objects.hash(line, sku);
    }

    /**
     * Stricter than equals: it also needs the same price and description. In the 1.99 versus 2.49
     * example, equals is true but this is false.
     */
    public boolean matches(@Nullable final Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || OcrProduct.class != that.getClass()) {
            return false;
        }

        OcrProduct product = (OcrProduct) that;

        return line == product.line
                && Float.compare(product.price, price) == 0
                && Objects.equals(description, product.description)
                && Objects.equals(sku, product.sku);
    }

    /**
     * Prints every field; infoLines and subProducts are printed through their own toString, so
     * nested products expand recursively.
     */
    @Override
    public String toString() {
        return "OcrProduct{priceAfterCoupons=" + priceAfterCoupons + ", priceAfterConfidence=" + priceAfterConfidence
                + ", description='" + description + "', descriptionCount=" + descriptionCount
                + ", descriptionConfidence=" + descriptionConfidence + ", description2='" + description2
                + "', descriptionCount2=" + descriptionCount2 + ", descriptionConfidence2=" + descriptionConfidence2
                + ", description3='" + description3 + "', descriptionCount3=" + descriptionCount3
                + ", descriptionConfidence3=" + descriptionConfidence3 + ", line=" + line + ", sku='" + sku
                + "', count=" + count + ", skuConfidence=" + skuConfidence + ", sku2='" + sku2 + "', count2=" + count2
                + ", skuConfidence2=" + skuConfidence2 + ", priceConfidence=" + priceConfidence + ", sku3='" + sku3
                + "', count3=" + count3 + ", skuConfidence3=" + skuConfidence3 + ", price=" + price + ", price2="
                + price2 + ", price3=" + price3 + ", partialPrice='" + partialPrice + "', quantity=" + quantity
                + ", quantityConfidence=" + quantityConfidence + ", totalPrice=" + totalPrice + ", fullPrice="
                + fullPrice + ", fullPriceConfidence=" + fullPriceConfidence + ", uom='" + uom + "', uomConfidence="
                + uomConfidence + ", uomAmount=" + uomAmount + ", uomAmountConfidence=" + uomAmountConfidence
                + ", uomPrice=" + uomPrice + ", uomPriceConfidence=" + uomPriceConfidence + ", ignored=" + ignored
                + ", notEligible=" + notEligible + ", totalPriceConfidence=" + totalPriceConfidence + ", infoLines="
                + infoLines + ", brand='" + brand + "', name='" + name + "', imageUrl='" + imageUrl + "', category='"
                + category + "', upc='" + upc + "', size='" + size + "', rewardsGroup='" + rewardsGroup
                + "', competitorRewardsGroup='" + competitorRewardsGroup + "', shippingStatus='" + shippingStatus
                + "', fuzzyRsd='" + fuzzyRsd + "', fuzzyRpn='" + fuzzyRpn + "', voided=" + voided + ", probability="
                + probability + ", sensitive=" + sensitive + ", subProducts=" + subProducts + "}";
    }
}
