/*
 * Builds the list of one frame's products that match any of the scan options' search targets, and
 * maps each match through a ProductMapper built from the same options. A product matches when its
 * sku equals a target's product number, or its description equals a target's description. Both
 * comparisons trim the text and ignore case. Matches keep the frame's product order, and null
 * products or null targets are skipped.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.Mapper;
import com.microblink.OcrResult;
import com.microblink.ScanOptions;
import com.microblink.core.Product;
import com.microblink.core.internal.TypeValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks out the products of one frame that match a search target: the same product number (sku),
 * or the same description, ignoring case and outer spaces.
 */
public final class TargetMatchesMapper implements Mapper<List<Product>, OcrResult> {

    @NonNull private final ScanOptions options;

    public TargetMatchesMapper(@NonNull ScanOptions options) {
        this.options = options;
    }

    @NonNull
    @Override
    public List<Product> transform(@NonNull OcrResult result) {
        List<Product> matches = new ArrayList<>();
        List<Product> targets = options.searchTargets();
        // With no targets or no products, the result is an empty mutable list, never null.
        if (targets == null || !result.hasProducts()) {
            return matches;
        }
        ProductMapper mapper = new ProductMapper(options);
        for (OcrProduct product : result.products) {
            if (product != null && matches(product, targets)) {
                matches.add(mapper.transform(product));
            }
        }
        return matches;
    }

    static boolean matches(@NonNull OcrProduct product, @NonNull List<Product> targets) {
        for (Product target : targets) {
            if (target == null) {
                continue;
            }
            if (same(product.sku, TypeValueUtils.value(target.productNumber))
                    || same(product.description, TypeValueUtils.value(target.productDescription))) {
                return true;
            }
        }
        return false;
    }

    static boolean same(String read, String target) {
        // Example: the read text " Milk " matches the target "MILK". A target that trims to ""
        // never matches, so a blank target field cannot match a blank read.
        return read != null && target != null && !target.trim().isEmpty() && read.trim().equalsIgnoreCase(target.trim());
    }
}
