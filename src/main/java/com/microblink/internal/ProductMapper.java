/*
 * Maps one OcrProduct to a Product. It clamps low prices to -1, strips sensitive products to their
 * line when filtering is on, and prefers fuzzy lookup text over OCR sku and description.
 * Sub-product lists go to the injected list mapper, normally an OcrToProductMapper that holds this
 * mapper, so nested products recurse between the two.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.ScanOptions;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;

import java.util.List;
import java.util.Objects;

public final class ProductMapper implements Mapper<Product, OcrProduct> {
    @NonNull
    public final Mapper<List<Product>, List<OcrProduct>> mapper;

    @NonNull
    public final ScanOptions options;

    /**
     * The same list instance is attached to every Product this mapper builds, including
     * non-sensitive ones at any nesting depth.
     */
    @Nullable
    public final List<Product> possibleProducts;

    public ProductMapper(@NonNull final ScanOptions options) {
        // The new OcrToProductMapper builds its own inner ProductMapper, which this instance never
        // uses. Sub-products are therefore mapped by that inner one, with null possibleProducts.
        this(options, null, new OcrToProductMapper(options));
    }

    public ProductMapper(@NonNull final ScanOptions options,
                         @Nullable final List<Product> possibleProducts,
                         @NonNull final Mapper<List<Product>, List<OcrProduct>> mapper) {
        this.options = options;
        this.possibleProducts = possibleProducts;
        // A null mapper fails here with NullPointerException, not later during transform.
        this.mapper = Objects.requireNonNull(mapper);
    }

    @Override
    @NonNull
    public Product transform(@NonNull final OcrProduct source) {
        float fullPrice = source.fullPrice;
        // Anything at or below PricingUtils.MIN_PRICE_THRESHOLD becomes -1, so a zero or negative
        // OCR price ends up as -1.
        fullPrice = fullPrice > PricingUtils.MIN_PRICE_THRESHOLD
                ? fullPrice
                : -1;
        float totalPrice = source.totalPrice;
        totalPrice = totalPrice > PricingUtils.MIN_PRICE_THRESHOLD
                ? totalPrice
                : -1;

        // Only strips when both the option and the product's own flag are set.
        final boolean sensitive = options.filterSensitiveData() && source.sensitive;
        final int line = source.line;
        final List<Product> subProducts;

        // An empty or missing list maps to null, not an empty list.
        if (!CollectionUtils.isNullOrEmpty(source.subProducts)) {
            subProducts = mapper.transform(source.subProducts);
        } else {
            subProducts = null;
        }

        // The sensitive branch drops everything except line, including the sub-products already
        // mapped above. Otherwise a non-empty fuzzyRpn or fuzzyRsd replaces sku or description at
        // confidence 100.
        return sensitive ? new Product(sensitive, line) : new Product(
                !StringUtils.isNullOrEmpty(source.fuzzyRpn)
                        ? new StringType(source.fuzzyRpn, 100.0F)
                        : new StringType(source.sku, source.skuConfidence),
                !StringUtils.isNullOrEmpty(source.fuzzyRsd)
                        ? new StringType(source.fuzzyRsd, 100.0F)
                        : new StringType(source.description, source.descriptionConfidence),
                new FloatType(source.quantity, source.quantityConfidence),
                new FloatType(source.price, source.priceConfidence),
                new StringType(source.uom, source.uomConfidence),
                totalPrice,
                fullPrice,
                line,
                source.name,
                source.brand,
                source.category,
                source.size,
                source.rewardsGroup,
                source.competitorRewardsGroup,
                source.upc,
                source.imageUrl,
                new AdditionalLinesMapper().transform(source.infoLines),
                new FloatType(source.priceAfterCoupons, source.priceAfterConfidence),
                source.shippingStatus,
                source.voided,
                source.probability,
                possibleProducts,
                subProducts);
    }
}
