/*
 * Runs the native edge detector on a bitmap and turns its result into a rect or a cropped bitmap.
 * The static block loads the native library when the class is initialized, before
 * detectEdgesInBitmap can be called. Both detectEdges and findEdges call the native method and
 * log, rather than throw, any exception from it.
 */
package com.microblink.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EdgeDetection;
import com.microblink.EdgesResult;
import com.microblink.NativeLibraryLoader;
import com.microblink.StatsResults;
import com.microblink.core.internal.Timberland;

public final class EdgeDetectionServiceImpl implements EdgeDetectionService {

  static {
    NativeLibraryLoader.loadNativeLibrary();
  }

  @Nullable
  @Override
  public EdgeDetection detectEdges(@NonNull final Bitmap bitmap) {
    EdgeDetection result = null;
    try {
      result = detectEdgesInBitmap(bitmap);
    } catch (Exception e) {
      Timberland.e(e);
    }
    return result;
  }

  @NonNull
  @Override
  public Rect edgesToRect(@NonNull final EdgeDetection edges, @NonNull Bitmap bitmap) {
    final Rect rect = new Rect();
    // Casts truncate, so x 10.7 becomes left 10; width and height go into right and bottom
    // unchanged, so those hold sizes, not far edges, and the bitmap argument is never read.
    rect.top = (int) edges.y;
    rect.left = (int) edges.x;
    rect.bottom = (int) edges.height;
    rect.right = (int) edges.width;
    return rect;
  }

  @Nullable
  @Override
  public EdgesResult findEdges(@NonNull final Bitmap bitmap) {
    final StatsResults sr = new StatsResults();
    // Only the native detection is timed; cropping happens after end.
    sr.start();

    EdgeDetection edge = null;
    try {
      edge = detectEdgesInBitmap(bitmap);
    } catch (Exception e) {
      Timberland.e(e);
    }

    sr.end();

    Bitmap cropped = null;
    if (edge != null) {
      Rect rect = edgesToRect(edge, bitmap);
      // createBitmap takes right and bottom as width and height: x=10, y=5, width=200, height=300
      // cuts a 200x300 area starting at (10,5); if that throws, it is logged and null is returned.
      try {
        //noinspection SuspiciousNameCombination
        cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.right, rect.bottom);
        return new EdgesResult(cropped, edge, sr);
      } catch (Exception e) {
        Timberland.e(e);
      }
    }

    return null;
  }

  @Nullable
  public static native EdgeDetection detectEdgesInBitmap(@NonNull Bitmap bitmap);

}
