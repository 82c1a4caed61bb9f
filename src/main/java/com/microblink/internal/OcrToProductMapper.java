/*
 * Maps a list of OCR products to Products, one element at a time, through a single ProductMapper.
 * It builds that ProductMapper with itself as the sub-product mapper, so nested subProducts
 * recurse back through this transform.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.ScanOptions;
import com.microblink.core.Product;
import com.microblink.core.internal.CollectionUtils;

import java.util.List;

public final class OcrToProductMapper implements Mapper<List<Product>, List<OcrProduct>> {
    @NonNull
    public final ProductMapper mapper;

    public OcrToProductMapper(@NonNull final ScanOptions options) {
        // With no candidate list, every mapped Product gets null possibleProducts.
        this(options, null);
    }

    public OcrToProductMapper(@NonNull final ScanOptions options, @Nullable final List<Product> possibleProducts) {
        // Passing this as the list mapper closes the recursion, so the ProductMapper does not
        // build another OcrToProductMapper.
        this.mapper = new ProductMapper(options, possibleProducts, this);
    }

    @NonNull
    @Override
    public List<Product> transform(@NonNull List<OcrProduct> source) {
        // Null or empty input gives an empty list. Null elements are skipped, so the output can be
        // shorter than the input.
        List<Product> cls = CollectionUtils.newArrayList();
        if (!CollectionUtils.isNullOrEmpty(source)) {
            for (OcrProduct ocrProduct : source) {
                if (ocrProduct != null) {
                    cls.add(mapper.transform(ocrProduct));
                }
            }
        }
        return cls;
    }
}
