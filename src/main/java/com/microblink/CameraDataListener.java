/*
 * Receives per-frame camera output: bitmap results, edge detection results and exceptions raised
 * while handling a frame.
 */
package com.microblink;

import androidx.annotation.NonNull;

public interface CameraDataListener {
  void onCameraFrameException(@NonNull final Exception e);

  void onCameraFrameResults(@NonNull final BitmapResult bitmapResult);

  void onEdgeDetectionResults(@NonNull final EdgeDetectionResult edgeDetectionResult);
}
