package com.microblink.internal;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Contains meta-data for filtering images. For example, whether an image is a receipt
 * or is blurry. This class wraps a FilterService.
 *
 * @see com.microblink.internal.FilterServiceImpl every filter query calls native code.
 * */
public final class FilterRepository {

  /**
   * Public and non-final, so the service can be replaced.
   */
  @NonNull
  public FilterService service;

  public FilterRepository() {
    service = new FilterServiceImpl();
  }

  /**
   * @param bitmap The bitmap of your image
   * @return Is the given bitmap blurry as determined by ML. Returns false unless we are 80%
   * confident.
   * */
  public boolean blurry(@NonNull final Bitmap bitmap) {
    final FilterResults results = service.checkIfBlurry(bitmap);
    // Confidence must be strictly above 0.8, so exactly 0.8 is not blurry; class names match
    // case-insensitively.
    return results != null && "blurry".equalsIgnoreCase(results.className)
        && results.confidence > .8;
  }
  /**
   * @param bitmap The bitmap of your image
   * @return Is the given bitmap a receipt as determined by ML.
   * */
  public boolean receipt(@NonNull final Bitmap bitmap) {
    final FilterResults results = service.checkForReceipt(bitmap);
    // The receipt check uses only the class name and ignores confidence.
    return results != null && "receipt".equalsIgnoreCase(results.className);
  }
}
