package com.microblink.internal;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A null result makes FilterRepository answer false for that check.
 */
public interface FilterService {

  /**
   * Checks if the frame is blurry.
   * */
  @Nullable
  FilterResults checkIfBlurry(@NonNull Bitmap bitmap);

  /**
   * Checks if the frame is a receipt.
   * */
  @Nullable
  FilterResults checkForReceipt(@NonNull Bitmap bitmap);
}
