package com.microblink.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EdgeDetection;
import com.microblink.EdgesResult;

/**
 * Source of edge detections. In EdgeDetectionServiceImpl a null result covers both nothing found
 * and a detection that threw, so callers must handle null.
 */
public interface EdgeDetectionService {

  /**
   * Detects edges of the given bitmap.
   *
   * @param bitmap the image to crop
   * @return the edges if any were found or null
   */
  @Nullable
  EdgeDetection detectEdges(@NonNull Bitmap bitmap);

  /**
   * Converts an edge detection into a rect. This does *not* crop the bitmap and is only useful
   * to handle an edge detection in the API space.
   *
   * @param edges  a previous edge detection
   * @param bitmap the image to translate edges to
   * @return a rect representing the edges
   */
  @NonNull
  Rect edgesToRect(@NonNull EdgeDetection edges, @NonNull Bitmap bitmap);

  /**
   * Finds and crops the image around edges of the given bitmap.
   *
   * @param bitmap the image to crop
   * @return the cropped bitmap and edge detection results if any were found or null
   */
  @Nullable
  EdgesResult findEdges(@NonNull Bitmap bitmap);
}
