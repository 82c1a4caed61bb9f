/*
 * Runs edge detection on each sharp enough camera frame that the processor selects, sends the
 * processor's result to the listener, and replaces the frame's bitmap with a crop of that same
 * bitmap around the detected edges. A frame that fails either check, or that yields no detection,
 * is returned as received.
 */
package com.microblink;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.EdgeDetectionRepository;

public final class FrameHandler720 implements FrameHandler {
    @Nullable
    public EdgeDetectionProcessor processor;

    @NonNull
    public CameraDataListener listener;
    public EdgeDetectionRepository repository = new EdgeDetectionRepository();

    public FrameHandler720(@Nullable EdgeDetectionProcessor processor, @NonNull CameraDataListener listener) {
        this.processor = processor;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CameraFrameResult processImage(@NonNull CameraFrameResult frameResult) {
        // process frame if edge detector ready to do that
        if (processor != null && frameResult.blurScore() > processor.minimumEdgeBlurScore()) {
            // The count goes up for every frame above the blur threshold, before the processor
            // decides whether detection runs and regardless of that decision.
            processor.incrementFrameCount();

            if (processor.shouldRunEdgeDetection()) {
                Bitmap frame = frameResult.bitmap();
                EdgeDetection edgeDetection = repository.detectEdges(frame);
                // Only a null detection is skipped here, so a detection with zero content still
                // goes on to cropping.
                if (edgeDetection != null) {

                    EdgeDetectionResult edgeDetectionResult = processor.process(edgeDetection);

                    if (listener != null) {
                        listener.onEdgeDetectionResults(edgeDetectionResult);
                    }

                    Rect croppedImageRect = repository.edgesToRect(edgeDetection, frame);
                    Bitmap croppedBitmap = Bitmap.createBitmap(frame, croppedImageRect.left, croppedImageRect.top, croppedImageRect.right, croppedImageRect.bottom);
                    frameResult.bitmap(croppedBitmap);
                    frameResult.edgeDetection(edgeDetection);
                }
            }
        }
        return frameResult;
    }
}
