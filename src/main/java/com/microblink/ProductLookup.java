package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductSummaryDigest;

import java.util.List;

/**
 * Generic service lookup for product intelligence.
 */
public interface ProductLookup {

  /**
   * Lookup products based on given {@link OcrProduct fingerprints}.
   *
   * @param fingerprints {@link OcrProduct fingerprints} to lookup for.
   * @param bannerId detected banner id.
   * @param recognizerVersion recognizer version, if any.
   * @param listener {@link OnCompleteListener listener} to be notified once completed.
   */
  void products(@NonNull List<OcrProduct> fingerprints,
                       int bannerId,
                       @Nullable String recognizerVersion,
                       @NonNull OnCompleteListener<ProductSummaryDigest> listener);
}
