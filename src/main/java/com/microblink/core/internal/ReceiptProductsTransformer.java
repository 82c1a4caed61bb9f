/*
 * Maps each service-layer ReceiptProduct to a Product, keeping input order, and returns null
 * instead of an empty list when the input is null or empty.
 */
package com.microblink.core.internal;

import androidx.annotation.Nullable;

import com.microblink.core.Product;
import com.microblink.core.internal.services.ReceiptProduct;

import java.util.ArrayList;
import java.util.List;

import static com.microblink.core.internal.CollectionUtils.isNullOrEmpty;
import static com.microblink.core.internal.TypeValueUtils.valueOf;

public final class ReceiptProductsTransformer {

    @Nullable
    public List<Product> transform(@Nullable List<ReceiptProduct> productList) {
        // Stays null for null or empty input, so callers receive null, not an empty list.
        List<Product> items = null;

        if (!isNullOrEmpty(productList)) {
            items = new ArrayList<>();
            for (ReceiptProduct productSource : productList) {

                // Arguments are positional and must follow the Product constructor's order. A
                // missing quantity becomes 1 and a missing unit price becomes
                // PricingUtils.PARSER_MAGIC_NUMBER_INVALID_PRICE, and the first five fields are
                // wrapped with confidence 100. The prices, the descriptive fields and the trailing
                // constants are passed unwrapped.
                Product productTarget = new Product(
                        valueOf(productSource.productNumber(), 100f),
                        valueOf(productSource.shortDescription(), 100f),
                        valueOf(productSource.quantity() != null ? productSource.quantity().floatValue() : 1f, 100f),
                        valueOf(productSource.unitPrice() != null ? productSource.unitPrice().floatValue() : PricingUtils.PARSER_MAGIC_NUMBER_INVALID_PRICE,100f),
                        valueOf(productSource.unitOfMeasure(), 100f),
                        productSource.purchasedPrice(),
                        productSource.regularPrice(),
                        -1,
                        productSource.productName(),
                        productSource.brand(),
                        productSource.category(),
                        productSource.size(),
                        productSource.getFetchRewardsGroup(),
                        productSource.fetchCompetitorRewardsGroup(),
                        productSource.upc(),
                        productSource.imageUrl(),
                        null,
                        null,
                        null,
                        false,
                        -1.0,
                        null,
                        null);

                items.add(productTarget);
            }
        }

        return items;
    }
}
