/*
 * Runs edge detection on the working bitmap of a camera frame, sends the processor's result to the
 * listener, and replaces the frame's bitmap with a crop around the detected edges. If the detected
 * content covers less than FRAME_1080_THRESHOLD percent, the crop rectangle is scaled by ratio and
 * cut from the frame's 1080p bitmap. That crop is then resized to DESIRED_WIDTH unless its width
 * already lies between the two width thresholds. A frame that fails the blur check or the
 * processor's readiness check, or that has no detected content, passes through unchanged.
 */
package com.microblink;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.EdgeDetectionRepository;

public final class FrameHandler1080 implements FrameHandler {
    /**
     * A content percentage below this value takes the 1080p crop path. At or above it, the crop is
     * cut from the working bitmap.
     */
    public static final int FRAME_1080_THRESHOLD = 90;
    public static final int FRAME_MIN_WIDTH_THRESHOLD = 350;
    public static final int FRAME_MAX_WIDTH_THRESHOLD = 600;
    public static final double DESIRED_WIDTH = 600;

    @Nullable
    public EdgeDetectionProcessor processor;

    @NonNull
    public CameraDataListener listener;
    /**
     * Multiplier that maps rectangle coordinates found on the working bitmap onto the 1080p
     * bitmap. With 1.5, a left edge of 33 becomes (int) 49.5, which is 49 because the cast
     * truncates.
     */
    public double ratio;
    public EdgeDetectionRepository repository = new EdgeDetectionRepository();

    public FrameHandler1080(@Nullable EdgeDetectionProcessor processor, @NonNull CameraDataListener listener, double ratio) {
        this.processor = processor;
        this.listener = listener;
        this.ratio = ratio;
    }

    @NonNull
    @Override
    public CameraFrameResult processImage(@NonNull CameraFrameResult frameResult) {
        // process frame if edge detector ready to do that
        if (processor != null && frameResult.blurScore() > processor.minimumEdgeBlurScore() && processor.shouldRunEdgeDetection()) {
            Bitmap frame = frameResult.bitmap();
            EdgeDetection edgeDetection = repository.detectEdges(frame);
            // A null detection or a content percentage of zero leaves the bitmap untouched and
            // attaches no edge detection to the result.
            if (edgeDetection != null && edgeDetection.contentPercent > 0) {

                EdgeDetectionResult edgeDetectionResult = processor.process(edgeDetection);

                if (listener != null) {
                    listener.onEdgeDetectionResults(edgeDetectionResult);
                }

                Rect croppedImageRect = repository.edgesToRect(edgeDetection, frame);
                if(edgeDetection.contentPercent < FRAME_1080_THRESHOLD) {
                    Bitmap frame1080 = frameResult.frame1080p();

                    croppedImageRect.left = (int) (croppedImageRect.left * ratio);
                    croppedImageRect.top = (int) (croppedImageRect.top * ratio);
                    croppedImageRect.right = (int) (croppedImageRect.right * ratio);
                    croppedImageRect.bottom = (int) (croppedImageRect.bottom * ratio);

                    Bitmap croppedBitmap = Bitmap.createBitmap(frame1080, croppedImageRect.left, croppedImageRect.top, croppedImageRect.right, croppedImageRect.bottom);
                    int croppedFrameWidth = croppedBitmap.getWidth();
                    // Both bounds are exclusive, so a crop exactly 350 or 600 wide goes to the
                    // scaling branch. There, a width of 600 gives zoom 1.0 and a width of 350
                    // gives about 1.71.
                    if (croppedFrameWidth > FRAME_MIN_WIDTH_THRESHOLD && croppedFrameWidth < FRAME_MAX_WIDTH_THRESHOLD) {
                        frameResult.bitmap(croppedBitmap);
                    } else {
                        // The crop is scaled to the desired width. For example, a crop width
                        // of 1200 gives zoom 0.5, so a 1200x800 crop becomes 600x400. A width
                        // of 300 gives 2.0 and a crop 600 wide.
                        double zoom =  DESIRED_WIDTH / croppedFrameWidth;
                        int scaledWidth = (int)(croppedBitmap.getWidth() * zoom);
                        int scaledHeight = (int)(croppedBitmap.getHeight() * zoom);
                        Bitmap frameScaledToTarget = Bitmap.createScaledBitmap(croppedBitmap, scaledWidth, scaledHeight, false);
                        frameResult.bitmap(frameScaledToTarget);
                    }
                } else {
                    Bitmap croppedBitmap = Bitmap.createBitmap(frame, croppedImageRect.left, croppedImageRect.top, croppedImageRect.right, croppedImageRect.bottom);
                    frameResult.bitmap(croppedBitmap);
                }
                // The detection is attached on both crop paths, after the bitmap has been
                // replaced.
                frameResult.edgeDetection(edgeDetection);
            }
        }
        return frameResult;
    }
}
