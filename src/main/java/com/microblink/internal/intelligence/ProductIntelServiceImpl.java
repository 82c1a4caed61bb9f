/*
 * Turns a product intelligence key string into a package name and date, and turns OCR product
 * lines into `Product` objects. `products` first tries a lookup through `ProductLookupRepository`,
 * using the SDK's product intelligence key. If that yields nothing, it maps each OCR product
 * locally and sorts the results by line number. Both paths fill one result list, and the fallback
 * runs only when the lookup left that list empty. Failures in `parse` are logged and give null.
 */
package com.microblink.internal.intelligence;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.BlinkReceiptSdk;
import com.microblink.LineNumberComparator;
import com.microblink.ScanOptions;
import com.microblink.core.Product;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductIntelligenceMapper;
import com.microblink.internal.ProductMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.services.product.ProductLookupItem;
import com.microblink.internal.services.product.ProductLookupRepository;
import com.microblink.internal.services.product.ProductServiceImpl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Default implementation of the product intelligence service.
 */
public final class ProductIntelServiceImpl implements ProductIntelService {

    @NonNull
    public final Context context;

    @NonNull
    public final ScanOptions options;

    /**
     * Initialize the product intelligence service.
     *
     * @param options   the scanning options.
     * @param context   the application context.
     */
    public ProductIntelServiceImpl(@NonNull ScanOptions options, @NonNull Context context) {
        // A null context or options throws NullPointerException here, at construction, rather than
        // later inside a lookup.
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.options = Objects.requireNonNull(options);
    }

    @Override
    public @Nullable ProductIntelKey parse(@NonNull String data) {
        try {
            // The pipe is escaped because split takes a regex, where an unescaped pipe means
            // alternation; a key shaped "name|yyyy-MM-dd" gives two pieces, and any further pieces
            // are ignored.
            String[] pieces = data.split("\\|");
            String packageName = pieces[0];
            // A fresh formatter is built on each call because SimpleDateFormat is not thread-safe;
            // Locale.US keeps parsing the same on any device locale.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // A key with no pipe leaves one piece, so this index throws; that and an unparseable
            // date both fall to the catch and give null.
            Date date = dateFormat.parse(pieces[1]);

            return new ProductIntelKey(packageName, date);
        } catch (Exception ex) {
            Timberland.e(ex);
        }

        return null;
    }

    @Override
    public @NonNull List<Product> products(@Nullable List<OcrProduct> ocrProducts, int linenumber, @Nullable String uuid) {
        List<Product> products = new ArrayList<>();

        // The remote lookup is skipped entirely when there are no OCR products or no product
        // intelligence key is set.
        if (!CollectionUtils.isNullOrEmpty(ocrProducts) &&
            !StringUtils.isNullOrEmpty(BlinkReceiptSdk.productIntelligenceKey())) {
            List<ProductLookupItem> items = new ArrayList<>();
            for (OcrProduct ocrProduct : ocrProducts) {
                if (ocrProduct != null) {
                    // Null OCR entries are dropped, so items may be shorter than ocrProducts; both
                    // lists are handed to the mapper.
                    items.add(new ProductLookupItem(ocrProduct.description, ocrProduct.sku, ocrProduct.price, ocrProduct.line, ocrProduct.fullPrice));
                }
            }

            if (!CollectionUtils.isNullOrEmpty(items)) {

                ProductIntelligenceMapper productSummaryMapper = new ProductIntelligenceMapper(
                    options, ocrProducts, items
                );

                ProductLookupRepository repository = new ProductLookupRepository(options, context, new ProductServiceImpl());
                // The same key checked above is re-read and passed to the lookup, together with
                // the line number and transaction tag.
                List<ProductSummary> productSummaries = repository.execute(
                    items, linenumber, uuid, productSummaryMapper, BlinkReceiptSdk.productIntelligenceKey()
                );

                if (!CollectionUtils.isNullOrEmpty(productSummaries)) {
                    for (ProductSummary summary : productSummaries) {
                        // Null summaries and summaries without a product are skipped rather than
                        // added as nulls.
                        if (summary != null) {
                            Product item = summary.product();
                            if (item != null) {
                                products.add(item);
                            }
                        }
                    }
                }
            }
        }

        // If no products were resolved by the lookup, map the OCR products directly.
        if (!CollectionUtils.isNullOrEmpty(ocrProducts) &&
            CollectionUtils.isNullOrEmpty(products)) {
            ProductMapper mapper = new ProductMapper(options);
            for (OcrProduct product : ocrProducts) {
                if (product != null) {
                    // The fallback also runs when the lookup returned only empty or null
                    // summaries.
                    products.add(mapper.transform(product));
                }
            }

            // Only fallback results are sorted here; lookup results keep the order returned by the
            // repository.
            Collections.sort(products, new LineNumberComparator());
        }

        // Never null: a null or empty ocrProducts gives an empty list.
        return products;
    }
}
