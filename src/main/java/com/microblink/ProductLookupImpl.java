package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.ProductSummaryDigest;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookup which does not require a key and provides basic
 * products mapped from given {@link OcrProduct} products.
 */
public class ProductLookupImpl
implements ProductLookup {

  /** Mapper used to convert {@link OcrProduct} to a product.**/
  public final @NonNull ProductMapper mapper;

  /**
   * Constructor.
   */
  public ProductLookupImpl(@NonNull ScanOptions options) {
    this.mapper = new ProductMapper(options);
  }

  /**
   * This completes synchronously on the calling thread, before it returns. bannerId and
   * recognizerVersion are not used.
   */
  @Override public void products(@NonNull List<OcrProduct> fingerprints, int bannerId,
                                 @Nullable String recognizerVersion,
                                 @NonNull OnCompleteListener<ProductSummaryDigest> listener) {
    List<ProductSummary> summaries = new ArrayList<>();
    for (OcrProduct data : fingerprints) {
      // Each fingerprint yields exactly one summary, mapped only by the local ProductMapper.
      summaries.add(new ProductSummary().product(mapper.transform(data)).ocrProduct(data));
    }
    listener.onComplete(new ProductSummaryDigest(summaries));
  }
}
