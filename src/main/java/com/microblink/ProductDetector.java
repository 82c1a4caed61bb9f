package com.microblink;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.ProductSummaryDigest;
import com.microblink.internal.services.LookupStatus;
import com.microblink.internal.services.product.LookupResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Product detector. Uses {@link ProductLookup} provided implementations to detect and classify
 * block of {@link OcrProduct products}.
 */
public final class ProductDetector
implements Cancelable {

  /**
   * Product detector states.
   */
  @IntDef ({
      LOOKUP_RUNNING,
      LOOKUP_COMPLETED,
  })
  @Retention (RetentionPolicy.SOURCE)
  public @interface DetectorState {}
  /** Lookup running. **/
  public static final int LOOKUP_RUNNING   = 0;
  /** Lookup completed. **/
  public static final int LOOKUP_COMPLETED = 1;

  /**
   * Observer of detector state changes.
   */
  public interface Listener {
    void onStateChange(@DetectorState int state);
  }

  /** {@link ProductResultCoordinator results coordinator}. * */
  public final ProductResultCoordinator<OcrProduct> coordinator = new ProductResultCoordinator<>();
  /** {@link ProductLookup} provider. **/
  public final ProductLookup productLookup;
  /** Calls counter. **/
  public final AtomicInteger  calls      = new AtomicInteger();
  /** Throwables counter. **/
  public final AtomicInteger  throwables = new AtomicInteger();
  /** Detected Banner id updated after each product lookup. **/
  public final AtomicInteger bannerId    = new AtomicInteger(-1);
  /** Lookup responses. * */
  public final List<LookupResponse> lookupResponses =
      Collections.synchronizedList(new ArrayList<>());
  /** Observable detector state holding the list of {@link Listener listeners}. */
  public final List<Listener> observers = Collections.synchronizedList(new ArrayList<>());

  /**
   * Constructor.
   *
   * @param productLookup {@link ProductLookup} implementation.
   */
  @VisibleForTesting
  public ProductDetector(@NonNull ProductLookup productLookup) {
    this.productLookup = productLookup;
  }

  /**
   * Decrements {@link #calls} and notifies the listeners only if
   * {@link #calls} reached zero value.
   * Should be called only when previous {@code product lookup} submission
   * finished(succeeded or failed).
   */
  private void decrementAndNotify() {
    // COMPLETED fires only when the last outstanding lookup finishes. Each call must match one
    // earlier incrementAndNotify.
    if (calls.decrementAndGet() == 0) {
      notifyStateChange(LOOKUP_COMPLETED);
    }
  }

  /**
   * Increments {@link #calls}.&nbsp;
   * Notifies listeners of {@link #LOOKUP_RUNNING} state.
   */
  private void incrementAndNotify() {
    // This runs before the lookup is submitted. A lookup that completes synchronously, like
    // ProductLookupImpl, then decrements back to zero instead of below it.
    calls.incrementAndGet();
    notifyStateChange(LOOKUP_RUNNING);
  }

  /**
   * Notifies all observers about new detector state.
   * @param state Detector state.
   */
  private void notifyStateChange(@DetectorState int state) {
    // Listeners are called on whichever thread changes the state. That can be the lookup's
    // callback thread.
    if (!CollectionUtils.isNullOrEmpty(observers)) {
      List<Listener> snapshot;
      synchronized (observers) {
        snapshot = new ArrayList<>(observers);
      }
      for (Listener listener : snapshot) {
        listener.onStateChange(state);
      }
    }
  }

  /**
   * Adds a listener for detector state. Immediately emits a latest known state.
   */
  public void addObserver(@NonNull Listener listener) {
    observers.add(listener);
    // A new observer gets the current state straight away, so it does not wait for the next
    // change.
    listener.onStateChange(calls.get() == 0 ? LOOKUP_COMPLETED : LOOKUP_RUNNING);
  }

  @Override
  public void cancel() {
    // Cancelling does not stop lookups already submitted. Their callbacks still add responses and
    // summaries, and they still adjust the call count.
    try{
      if (!CollectionUtils.isNullOrEmpty(observers)) {
        observers.clear();
      }
    } catch (Exception e) {
      Timberland.e(e);
    }
    try {
      if(!CollectionUtils.isNullOrEmpty(lookupResponses)) {
        lookupResponses.clear();
      }
    } catch (Exception e) {
      Timberland.e(e);
    }
  }

  /**
   * @return list of {@link ProductSummary products} found so far.
   */
  public @NonNull List<ProductSummary> foundProducts() {
    return coordinator.products();
  }

  /**
   * @return product lookup responses received so far.
   */
  public @NonNull List<LookupResponse> lookupResponses() {
    return lookupResponses;
  }

  /**
   * @return number of {@code product lookup} responses that carried a throwable.
   */
  public int pendingRequests() {
    // This returns the count of responses that carried a throwable, not the number of lookups in
    // flight. See calls for those.
    return throwables.get();
  }

  /**
   * Detect and {@link OnCompleteListener completed}
   * {@link ProductSummary known product} from given {@link OcrProduct products}.
   *
   * @param products {@link OcrProduct Products} to be detected.
   * @param bannerId detected banner id; a change clears previously known products.
   * @param lookupVersion value passed on to the {@link ProductLookup}.
   */
  public void recognize(@Nullable List<OcrProduct> products,
                        int bannerId, @Nullable String lookupVersion) {
    // A banner change drops known products. For example, 5 then 7 clears them, while 5 then 5 or
    // -1 then 7 keeps them.
    int b = this.bannerId.get();
    if (b != -1 && b != bannerId) {
      coordinator.clear();
    }
    this.bannerId.set(bannerId);
    List<OcrProduct> searching = new ArrayList<>();
    if (!CollectionUtils.isNullOrEmpty(products)) {
      for (OcrProduct p : products) {
        // Only products with UNKNOWN status are queried. Repeated calls with the same products
        // therefore send no new request.
        if (null != p && LookupStatus.UNKNOWN == coordinator.getStatusForSearch(p)) {
          coordinator.add(p);
          searching.add(p);
        }
      }
      // With nothing new to search, no lookup starts and no state change is emitted.
      if (!CollectionUtils.isNullOrEmpty(searching)) {
        incrementAndNotify();
        productLookup.products(searching, bannerId, lookupVersion, new OnCompleteListener<ProductSummaryDigest>() {
          @Override public void onComplete(@NonNull ProductSummaryDigest result) {
            LookupResponse response = result.lookupResponse();
            lookupResponses.add(response);
            if (response.throwable() != null) {
              throwables.incrementAndGet();
            }
            List<ProductSummary> summaries = result.summaries();
            if (!CollectionUtils.isNullOrEmpty(summaries)) {
              for (ProductSummary s : summaries) {
                // Summaries without an OCR product cannot be keyed in the coordinator and are
                // dropped.
                if (null != s && s.ocrProduct() != null) {
                  coordinator.put(s.ocrProduct(), s);
                }
              }
            }
            // The decrement comes after the summaries are stored, so listeners told COMPLETED
            // already find them in the coordinator.
            decrementAndNotify();
          } // onComplete
        } // OnCompleteListener
        ); // productLookup#products
      }
    }
  }

  /** Stops observing state changes of this detector. */
  public void unObserve(@NonNull Listener listener) {
    observers.remove(listener);
  }
}
