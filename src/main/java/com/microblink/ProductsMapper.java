/*
 * Turns OCR product results into the final Product list. For each OcrProduct it takes the first
 * matching ProductSummary already found by the recognizer's ProductDetector, and otherwise maps it
 * with ProductMapper. Sub-products are transformed recursively, voided products are dropped unless
 * the options ask for them, and sub-products may be flattened into the top level. The result is
 * sorted by line. Any exception is logged and yields the products collected so far.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.Product;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductMapper;
import com.microblink.internal.ProductSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Given the list of {@link OcrProduct product extraction results}, clean up
 * unnecessary data
 */
public final class ProductsMapper implements Mapper<List<Product>, List<OcrProduct>> {

    /**
     * Read on every transform call for the voided-product and sub-product settings, and passed to
     * ProductMapper.
     */
    @NonNull
    public ScanOptions options;

    public ProductsMapper(@NonNull ScanOptions options) {
        this.options = options;
    }

    @Override
    @NonNull
    public List<Product> transform(@NonNull List<OcrProduct> ocrProducts) {
        final List<Product> products = new ArrayList<>();

        try {
            // With no detector there are no summaries, and every product goes through
            // ProductMapper.
            final ProductDetector productDetector =
                    Recognizer.getInstance().detector();

            final List<ProductSummary> productSummaries;
            if (productDetector != null) {
                productSummaries = productDetector.foundProducts();
            } else {
                productSummaries = new ArrayList<>();
            }

            // should we return voided products
            final boolean returnVoided = options.returnVoidedProducts();

            if (!CollectionUtils.isNullOrEmpty(ocrProducts)) {
                final Mapper<Product, OcrProduct> mapper = new ProductMapper(options);

                for (OcrProduct ocrProduct : ocrProducts) {

                    if (ocrProduct == null) {
                        continue;
                    }

                    Product product = null;
                    if (!CollectionUtils.isNullOrEmpty(productSummaries)) {
                        for (ProductSummary productSummary : productSummaries) {

                            if (productSummary == null) {
                                continue;
                            }

                            // Only the first summary that matches and has a non-null product is
                            // used; the break below stops the search.
                            if (!ocrProduct.matches(productSummary.ocrProduct())) {
                                continue;
                            }

                            final Product transformed = productSummary.product();
                            if (transformed == null) {
                                continue;
                            }

                            // check if the OCRProduct contains subProducts so we can recursively
                            // transform them
                            List<Product> subProducts = null;
                            // The sub-products come from this OcrProduct, not from the summary's
                            // product, and pass through the same filtering, flattening and sorting
                            // as top-level ones. With none, the new Product gets null
                            // sub-products.
                            if (!CollectionUtils.isNullOrEmpty(ocrProduct.subProducts)) {
                                subProducts = transform(ocrProduct.subProducts);
                            }

                            // The new Product copies every field of the summary's product except
                            // the sub-products, which are replaced by the list built above.
                            product = new Product(
                                    transformed.productNumber(),
                                    transformed.description(),
                                    transformed.quantity(),
                                    transformed.unitPrice(),
                                    transformed.unitOfMeasure(),
                                    transformed.totalPrice(),
                                    transformed.fullPrice(),
                                    transformed.line(),
                                    transformed.productName(),
                                    transformed.brand(),
                                    transformed.category(),
                                    transformed.size(),
                                    transformed.rewardsGroup(),
                                    transformed.competitorRewardsGroup(),
                                    transformed.upc(),
                                    transformed.imageUrl(),
                                    transformed.additionalLines(),
                                    transformed.priceAfterCoupons(),
                                    transformed.shippingStatus(),
                                    transformed.voided(),
                                    transformed.probability(),
                                    transformed.possibleProducts(),
                                    subProducts
                            );
                            break;
                        }
                    }

                    // Fallback when no summary matched, or when none of the matching ones had a
                    // product.
                    if (product == null) {
                        product = mapper.transform(ocrProduct);
                    }

                    // A voided product is kept only when returnVoidedProducts is set; a null
                    // result from ProductMapper is skipped.
                    if (product != null && (!product.voided() || returnVoided)) {
                        products.add(product);

                        List<Product> subProducts = product.subProducts();
                        // When sub-products are not returned nested, each one whose total price
                        // PricingUtils.valid accepts is added right after its parent, and the list
                        // returned by subProducts() is then cleared. For example, a parent with
                        // two sub-products, only one of them with a valid price, adds two entries:
                        // the parent and that sub-product.
                        if (!options.returnSubProducts() && !CollectionUtils.isNullOrEmpty(subProducts)) {
                            for (Product subProduct : subProducts) {
                                if (PricingUtils.valid(subProduct.totalPrice())) {
                                    products.add(subProduct);
                                }
                            }

                            // subProduct list has been copied, clear it
                            subProducts.clear();
                        }
                    }
                }
            }

            // sort products by lines
            if (!CollectionUtils.isNullOrEmpty(products)) {
                try {
                    Collections.sort(products, new Comparator<Product>() {
                        @Override
                        public int compare(Product left, Product right) {
                            return left.line() - right.line();
                        }
                    });
                } catch (Exception e) {
                    // A failed sort is only logged; the list is still returned.
                    Timberland.e(e);
                }
            }
        } catch (Exception t) {
            // Any exception ends the loop, and products added before it are still returned.
            Timberland.e(t);
        }

        return products;
    }

}
