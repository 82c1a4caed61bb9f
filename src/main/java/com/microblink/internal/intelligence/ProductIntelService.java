package com.microblink.internal.intelligence;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Product;
import com.microblink.internal.OcrProduct;

import java.util.List;

/**
 * Defines the business logic of parsing product intelligence keys and processing products.
 */
public interface ProductIntelService {

    /**
     * Transform the product intelligence key to a readable object.
     *
     * @param data  the product intelligence key.
     * @return  the product intelligence key if successful; otherwise, null.
     */
    @Nullable ProductIntelKey parse(@NonNull String data);

    /**
     * Retrieve all the processed products for the specified ocr product items.
     *
     * @param ocrProducts   the OCR product items used for extracting summary product information.
     * @param lineNumber    the line number the items were extracted from.
     * @param tag           the transaction identifier used for the product lookup.
     * @return the products associated with the specified ocr product items.
     */
    @NonNull List<Product> products(@Nullable List<OcrProduct> ocrProducts, int lineNumber, @Nullable String tag);
}
