package com.microblink.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EdgeDetection;
import com.microblink.EdgesResult;

/**
 * Forwards every call to EdgeDetectionServiceImpl.
 */
public final class EdgeDetectionRepository {

  @NonNull
  public final EdgeDetectionService service;

  /**
   * Creating the service runs its static block, which loads the native library on first use.
   */
  public EdgeDetectionRepository() {
    service = new EdgeDetectionServiceImpl();
  }

  /**
   * Detects the edges of a bitmap.
   *
   * @see EdgeDetectionService#detectEdges(Bitmap)
   */
  @Nullable
  public EdgeDetection detectEdges(@NonNull Bitmap bitmap) {
    return service.detectEdges(bitmap);
  }

  /**
   * Converts an edge detection into a rect.
   *
   * @see EdgeDetectionService#edgesToRect(EdgeDetection, Bitmap)
   */
  @NonNull
  public Rect edgesToRect(@NonNull EdgeDetection edges, @NonNull Bitmap bitmap) {
    return service.edgesToRect(edges, bitmap);
  }

  /**
   * Finds the edges of a bitmap, and crops it. Combines {@link #detectEdges(Bitmap)} and
   * {@link #edgesToRect(EdgeDetection, Bitmap)}.
   *
   * @see EdgeDetectionService#findEdges(Bitmap)
   */
  @Nullable
  public EdgesResult findEdges(@NonNull Bitmap bitmap) {
    return service.findEdges(bitmap);
  }
}
