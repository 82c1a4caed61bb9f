/*
 * Bridges FilterService to two native classifiers, loading the native library in the static block
 * when the class is initialized. Each wrapper logs any exception from its native call and returns
 * null instead, so callers see a failure the same way as no result.
 */
package com.microblink.internal;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.NativeLibraryLoader;
import com.microblink.core.internal.Timberland;

public final class FilterServiceImpl implements FilterService {

  @Nullable
  public static native FilterResults checkFrameIsBlurry(@NonNull Bitmap frame);

  @Nullable
  public static native FilterResults checkFrameForReceipt(@NonNull Bitmap frame);

  static {
    NativeLibraryLoader.loadNativeLibrary();
  }

  @Override
  public @Nullable FilterResults checkIfBlurry(@NonNull Bitmap bitmap) {
    try {
      return checkFrameIsBlurry(bitmap);
    } catch (Exception e) {
      Timberland.e(e);
      return null;
    }
  }

  @Override
  public @Nullable FilterResults checkForReceipt(@NonNull Bitmap bitmap) {
    try {
      return checkFrameForReceipt(bitmap);
    } catch (Exception e) {
      Timberland.e(e);
      return null;
    }
  }
}
