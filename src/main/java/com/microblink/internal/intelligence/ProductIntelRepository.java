package com.microblink.internal.intelligence;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.ScanOptions;
import com.microblink.core.Product;
import com.microblink.internal.OcrProduct;

import java.util.List;

/**
 * Internal bridge between callers and the product intelligence service.
 */
public final class ProductIntelRepository {

    public ProductIntelService service;

    /**
     * Initialize the product intelligence service.
     *
     * @param options   the scanning options.
     * @param context   the application context.
     */
    public ProductIntelRepository(@NonNull ScanOptions options, @NonNull Context context) {
        // The service keeps only the application context, so holding this repository does not keep
        // an activity alive.
        service = new ProductIntelServiceImpl(options, context.getApplicationContext());
    }

    /**
     * Transform the product intelligence key to a readable object.
     *
     * @param data  the product intelligence key.
     * @return  the product intelligence key if successful; otherwise, null.
     */
    public @Nullable ProductIntelKey parse(@NonNull String data) {
        // Malformed keys yield null rather than an exception, so callers must check the result.
        return service.parse(data);
    }

    /**
     * Retrieve all the processed products for the specified ocr product items.
     *
     * @param ocrProducts   the OCR product items used for extracting summary product information.
     * @param lineNumber    the line number the items were extracted from.
     * @param tag           the transaction identifier used for the product lookup.
     * @return the products associated with the specified ocr product items.
     */
    public @NonNull List<Product> products(@Nullable List<OcrProduct> ocrProducts, int lineNumber, @Nullable String tag) {
        // With the default service the list is never null, and it is empty when there are no OCR
        // products.
        return service.products(ocrProducts, lineNumber, tag);
    }
}
