/*
 * Builds one Coupon for each non-null OCR discount. It copies price, SKU and description with
 * their confidences, parses the type name, and links the coupon to a product index computed from
 * the product list given at construction.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.core.Coupon;
import com.microblink.core.CouponType;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the discounts read from a receipt into coupons. A coupon relates to the product printed
 * last above it (the highest product line not below the discount's line), or to none (-1).
 */
public final class CouponMapper implements Mapper<List<Coupon>, List<OcrDiscount>> {

    @Nullable private final List<Product> products;

    public CouponMapper(@Nullable List<Product> products) {
        this.products = products;
    }

    @NonNull
    @Override
    public List<Coupon> transform(@Nullable List<OcrDiscount> discounts) {
        List<Coupon> coupons = new ArrayList<>();
        if (discounts == null) {
            // Null input gives an empty list. A null product list instead leaves every coupon with
            // index -1.
            return coupons;
        }
        for (OcrDiscount discount : discounts) {
            if (discount != null) {
                coupons.add(new Coupon(type(discount.discountType),
                        new FloatType(discount.price, discount.priceConfidence),
                        new StringType(discount.sku, discount.skuConfidence),
                        new StringType(discount.description, discount.descriptionConfidence),
                        relatedProductIndex(discount.line)));
            }
        }
        return coupons;
    }

    int relatedProductIndex(int line) {
        int index = -1;
        int bestLine = Integer.MIN_VALUE;
        if (products != null) {
            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                if (product != null && product.line() <= line && product.line() > bestLine) {
                    bestLine = product.line();
                    index = i;
                }
            }
        }
        return index;
    }

    @NonNull
    static CouponType type(@Nullable String discountType) {
        if (discountType != null) {
            for (CouponType type : CouponType.values()) {
                // Names match ignoring case and surrounding whitespace, so a padded lower-case
                // name still finds its constant; anything unmatched becomes UNKNOWN.
                if (type.name().equalsIgnoreCase(discountType.trim())) {
                    return type;
                }
            }
        }
        return CouponType.UNKNOWN;
    }
}
