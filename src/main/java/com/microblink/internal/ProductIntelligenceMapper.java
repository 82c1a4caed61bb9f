/*
 * Merges a product lookup response with the OCR products it was requested for. Each result's
 * productIndex selects an OcrProduct in ocrProducts. The lookup's fuzzy values and sensitive flag
 * are written back into that shared object. A Product is built from OCR fields plus looked-up
 * brand, name and other details, then wrapped with the OcrProduct and the result in a
 * ProductSummary. Sub-products go through ProductMapper, and possible matches through
 * LookedUpToProductMapper.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.Mapper;
import com.microblink.ScanOptions;
import com.microblink.core.AdditionalLine;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.services.product.LookedUpProduct;
import com.microblink.internal.services.product.LookupResponse;
import com.microblink.internal.services.product.ProductLookupItem;
import com.microblink.internal.services.product.ProductResult;

import java.util.ArrayList;
import java.util.List;

public final class ProductIntelligenceMapper implements Mapper<List<ProductSummary>, LookupResponse> {
    /**
     * Indexed by each result's productIndex; its elements are changed in place by transform.
     */
    @NonNull
    public final List<OcrProduct> ocrProducts;

    @NonNull
    public final List<ProductLookupItem> searches;

    /**
     * Its filterSensitiveData setting decides whether products are stripped. It is also handed to
     * the ProductMapper used for sub-products.
     */
    @NonNull
    public final ScanOptions options;

    public ProductIntelligenceMapper(@NonNull final ScanOptions options,
                                     @NonNull final List<OcrProduct> ocrProducts,
                                     @NonNull final List<ProductLookupItem> searches) {
        this.ocrProducts = ocrProducts;
        this.searches = searches;
        this.options = options;
    }

    @Override
    @NonNull
    public String toString() {
        return "ProductIntelligenceMapper{ocrProducts=" + ocrProducts + ", searches=" + searches + "}";
    }

    @Override
    @NonNull
    public List<ProductSummary> transform(@NonNull final LookupResponse source) {
        List<ProductSummary> productSummary = new ArrayList<ProductSummary>();

        // A null source gives null results and so an empty summary list.
        final List<ProductResult> results = source != null
                ? source.productResponse().products()
                : null;

        if (!CollectionUtils.isNullOrEmpty(results)) {
            // The helper mappers are created only when there are results, and reused across the
            // loop.
            final Mapper<List<AdditionalLine>, List<OcrAdditionalLine>> linesMapper =
                    new AdditionalLinesMapper();
            final Mapper<List<Product>, List<LookedUpProduct>> lookedUpProductMapper =
                    new LookedUpToProductMapper();
            // Built with options alone, so sub-products get null possibleProducts.
            final Mapper<Product, OcrProduct> productMapper = new ProductMapper(options);

            for (ProductResult productResult : results) {
                final int productIndex;

                try {
                    // productIndex arrives as a string. A non-numeric or null value is logged and
                    // that result is skipped, producing no summary for it.
                    productIndex = Integer.parseInt(productResult.productIndex());
                } catch (Exception e) {
                    Timberland.e(e);
                    continue;
                }

                final List<LookedUpProduct> possibleProducts = productResult.possibleMatches();
                // An empty or missing match list gives null, not an empty list.
                final List<Product> mappedPossibleProducts =
                        !CollectionUtils.isNullOrEmpty(possibleProducts)
                                ? lookedUpProductMapper.transform(possibleProducts)
                                : null;
                final LookedUpProduct product = productResult.product();

                final String fuzzyRsd;
                String brand = null;
                String category = null;
                String upc = null;
                String imageUrl = null;
                String name = null;
                String size = null;
                String rewardsGroup = null;
                String competitorRewardsGroup = null;
                // Stays -1.0 unless a looked-up product supplies one.
                double probability = -1.0;
                String fuzzyRpn;

                // The fuzzy values are taken only when the lookup matched a product; otherwise
                // both are null, and sku and description later come from OCR.
                if (product != null) {
                    brand = product.brand();
                    category = product.category();
                    upc = product.upc();
                    imageUrl = product.imageUrl();
                    name = product.productName();
                    size = product.size();
                    rewardsGroup = product.rewardsGroup();
                    competitorRewardsGroup = product.competitorRewardsGroup();
                    probability = product.probability();
                    fuzzyRsd = productResult.fuzzyRsd();
                    fuzzyRpn = productResult.fuzzyRpn();
                } else {
                    fuzzyRpn = null;
                    fuzzyRsd = null;
                }

                // List.get throws IndexOutOfBoundsException for an index outside ocrProducts; that
                // exception is not caught here and ends the whole transform.
                final OcrProduct ocrProduct = ocrProducts.get(productIndex);

                final String sku;
                final String description;
                final FloatType quantity;
                final FloatType price;
                String uom;

                int line = -1;
                float fullPrice;
                float totalPrice;

                final List<AdditionalLine> lines;

                final FloatType priceAfterCoupons;
                final List<Product> subProducts;

                String shippingStatus;
                float uomConfidence;
                boolean voided;
                float skuConfidence;

                float descriptionConfidence;

                if (ocrProduct != null) {
                    // Written unconditionally, whatever filterSensitiveData says, so later readers
                    // of this shared OcrProduct, such as ProductMapper, see the lookup outcome.
                    ocrProduct.sensitive = productResult.sensitive();
                    ocrProduct.fuzzyRsd = fuzzyRsd;
                    ocrProduct.fuzzyRpn = fuzzyRpn;

                    voided = ocrProduct.voided;
                    shippingStatus = ocrProduct.shippingStatus;
                    sku = ocrProduct.sku;
                    skuConfidence = ocrProduct.skuConfidence;
                    description = ocrProduct.description;
                    descriptionConfidence = ocrProduct.descriptionConfidence;
                    quantity = new FloatType(ocrProduct.quantity, ocrProduct.quantityConfidence);
                    price = new FloatType(ocrProduct.price, ocrProduct.priceConfidence);
                    uom = ocrProduct.uom;
                    uomConfidence = ocrProduct.uomConfidence;
                    line = ocrProduct.line;
                    fullPrice = ocrProduct.fullPrice;
                    // Prices at or below PricingUtils.MIN_PRICE_THRESHOLD become -1; a fullPrice
                    // exactly equal to the threshold also becomes -1.
                    fullPrice = fullPrice > PricingUtils.MIN_PRICE_THRESHOLD
                            ? fullPrice
                            : -1;
                    totalPrice = ocrProduct.totalPrice;
                    totalPrice = totalPrice > PricingUtils.MIN_PRICE_THRESHOLD
                            ? totalPrice
                            : -1;
                    lines = linesMapper.transform(ocrProduct.infoLines);
                    priceAfterCoupons = new FloatType(
                            ocrProduct.priceAfterCoupons,
                            ocrProduct.priceAfterConfidence);

                    // Each sub-product is mapped separately, and null results are dropped. An
                    // empty or missing list gives null.
                    if (!CollectionUtils.isNullOrEmpty(ocrProduct.subProducts)) {
                        subProducts = new ArrayList<Product>();

                        for (OcrProduct subProduct : ocrProduct.subProducts) {
                            final Product mappededSubProduct = productMapper.transform(subProduct);

                            if (mappededSubProduct != null) {
                                subProducts.add(mappededSubProduct);
                            }
                        }
                    } else {
                        subProducts = null;
                    }
                } else {
                    // With no OcrProduct at that index, OCR values fall back to placeholders.
                    // skuConfidence is -1 while descriptionConfidence is 0.
                    sku = null;
                    description = null;
                    quantity = null;
                    price = null;
                    line = -1;
                    totalPrice = -1;
                    fullPrice = -1;
                    lines = null;
                    priceAfterCoupons = null;
                    subProducts = null;
                    uom = null;
                    uomConfidence = 0;
                    shippingStatus = null;
                    voided = false;
                    skuConfidence = -1;
                    descriptionConfidence = 0;
                }

                // Stripping needs both the option and the result's flag. A sensitive result with
                // filtering off still gets a full Product.
                final boolean sensitive = options.filterSensitiveData() &&
                        productResult.sensitive();

                // Adds one summary per parsed result, in result order. A non-empty fuzzyRpn or
                // fuzzyRsd replaces sku or description at confidence 100: sku "123" at 80 with
                // fuzzyRpn "A" yields ("A", 100). A sensitive product keeps only its line.
                productSummary.add(new ProductSummary()
                        .ocrProduct(ocrProduct)
                        .result(productResult)
                        .product(sensitive
                                ? new Product(true, line)
                                : new Product(
                                !StringUtils.isNullOrEmpty(fuzzyRpn)
                                        ? new StringType(fuzzyRpn, 100.0F)
                                        : new StringType(sku, skuConfidence),
                                !StringUtils.isNullOrEmpty(fuzzyRsd)
                                        ? new StringType(fuzzyRsd, 100.0F)
                                        : new StringType(description, descriptionConfidence),
                                quantity,
                                price,
                                new StringType(uom, uomConfidence),
                                totalPrice,
                                fullPrice,
                                line,
                                name,
                                brand,
                                category,
                                size,
                                rewardsGroup,
                                competitorRewardsGroup,
                                upc,
                                imageUrl,
                                lines,
                                priceAfterCoupons,
                                shippingStatus,
                                voided,
                                probability,
                                mappedPossibleProducts, subProducts)));
            }
        }

        return productSummary;
    }
}
