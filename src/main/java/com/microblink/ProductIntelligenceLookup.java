package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductIntelligenceMapper;
import com.microblink.internal.ProductMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.ProductSummaryDigest;
import com.microblink.internal.services.product.LookupResponse;
import com.microblink.internal.services.product.ProductLookupItem;
import com.microblink.internal.services.product.ProductLookupRepository;
import com.microblink.internal.services.product.ProductServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Product Intelligence service lookup.
 */
public final class ProductIntelligenceLookup
implements ProductLookup {

  /** Instance of {@link ScanOptions options}. * */
  public final @NonNull ScanOptions            options;
  /** Mapper used to convert {@link OcrProduct} to a product. * */
  public final ProductMapper          mapper;
  /** Product lookup repository. **/
  public final ProductLookupRepository repository;
  /** Key passed with each lookup request. */
  public final String key;

  /**
   * Constructor.
   *
   * @param options {@link ScanOptions options} instance used to create this lookup.
   */
  @VisibleForTesting
  public ProductIntelligenceLookup(@NonNull ScanOptions options, @NonNull Context context, @NonNull String key) {
    this.options = Objects.requireNonNull(options);
    this.key = key;
    this.mapper = new ProductMapper(options);
    // The application context is preferred so the repository does not keep a shorter-lived
    // context. The given context is used only when that one is null.
    this.repository = new ProductLookupRepository(options,
        context.getApplicationContext() != null ? context.getApplicationContext() : context,
        new ProductServiceImpl());
  }

  private void completeLookup(ProductIntelligenceMapper mapper, List<OcrProduct> data,
      OnCompleteListener<ProductSummaryDigest> listener, LookupResponse response) {
    // A null response goes straight to the local fallback below.
    List<ProductSummary> retList = response != null ? mapper.transform(response) : null;
    List<ProductSummary> summaries = new ArrayList<>();
    // When the service gives nothing usable, each input product still gets a locally mapped
    // summary. The listener always receives one digest.
    if(!CollectionUtils.isNullOrEmpty(retList)) {
      // Add retained response summaries.
      summaries.addAll(retList);
    } else {
      // Manually trying to create results based on transformation of input data.
      for (OcrProduct p : data) {
        summaries.add(new ProductSummary()
            .product(ProductIntelligenceLookup.this.mapper.transform(p))
            .ocrProduct(p));
      }
    }
    // Send results to listeners.
    listener.onComplete(new ProductSummaryDigest(summaries, response));
  }

  @Override
  public void products(@NonNull List<OcrProduct> data, int bannerId, @Nullable String version,
      @NonNull OnCompleteListener<ProductSummaryDigest> listener) {
    List<ProductLookupItem> productLookupItems = new ArrayList<>();
    // Null entries are skipped, so the request list can be shorter than data. Both lists go to the
    // mapper.
    for (OcrProduct p : data) {
      if (null != p) {
        productLookupItems.add(new ProductLookupItem(
            p.description, p.sku, p.price, p.line, p.fullPrice
        ));
      }
    }
    ProductIntelligenceMapper prodMapper = new ProductIntelligenceMapper(
        options, data, productLookupItems
    );
    ProductIntelligenceLookup thiz = ProductIntelligenceLookup.this;
    // The response passed back may be null. completeLookup handles that case.
    repository.enqueue(productLookupItems, bannerId, version, response -> {
      // Construct summaries of all found products by LookupResponse along with local OCR products
      // data as mapping input.
      thiz.completeLookup(prodMapper, data, listener, response);
    }, key);
  }
}
