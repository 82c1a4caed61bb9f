/*
 * Picks the sharpest of a few camera frames and delivers it as a captured picture. Each
 * onIntercept call counts the frame and keeps a copy of it as bestPicture when its blur score
 * beats the current best, while the first two frames are passed on to the RecognizerView
 * unchanged. From the third call on, the best frame is enqueued instead, the view's interceptors
 * are cleared, and two background checks (blurriness, and edge detection with receipt
 * classification) fill in bestPicture before the listener is called on the main thread. cancel()
 * only sets a flag read at that capture step.
 */
package com.microblink;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.Bitmaps;
import com.microblink.internal.EdgeDetectionRepository;
import com.microblink.internal.FilterRepository;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * capturedFrameCount and bestPicture are never reset, so every call from the third on takes the
 * capture path again.
 */
public final class TakePictureInterceptor implements Interceptor {

    /**
     * Class TAG.
     */
    public static final String TAG = "TakePictureInterceptor";

    /**
     * The number of frames compared before the best one is captured.
     */
    public static final int MAX_FRAME_COMPARE_FOR_CAPTURE = 3;

    /**
     * The frame with the highest blur score seen so far.
     */
    public TakePictureResult bestPicture;

    /**
     * Counter for number of intercept calls.
     */
    public AtomicInteger capturedFrameCount = new AtomicInteger(0);

    /**
     * The highest blur reading.
     */
    public AtomicInteger maxBlurrySeen = new AtomicInteger(0);

    /**
     * Flag cancellation.
     */
    public AtomicBoolean cancelInterception = new AtomicBoolean(false);

    /**
     * CameraCaptureListener for result delivery.
     */
    public CameraCaptureListener listener;

    /**
     * Main looper handler for UI/Runnable ops.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reference to RecognizerView for enqueuing frames and clearing interceptors.
     */
    public RecognizerView view;

    /**
     * @see Interceptor
     */
    public TakePictureInterceptor(@NonNull RecognizerView view,
                           @NonNull CameraCaptureListener listener) {
        // Both arguments are required; requireNonNull throws NullPointerException at construction
        // instead of on the first frame.
        this.view = Objects.requireNonNull(view);
        this.listener = Objects.requireNonNull(listener);
    }

    /**
     * Cancel the interceptor.
     */
    @Override
    public void cancel() {
        // The flag is checked only once at least three frames have been counted; earlier frames
        // are still forwarded to the view after cancellation.
        cancelInterception.set(true);
    }

    /**
     * @see Interceptor
     */
    @Override
    public void onIntercept(@NonNull CameraFrameResult result) {
        // Counting happens before the comparison, so the third frame both competes for best and
        // triggers the capture.
        capturedFrameCount.incrementAndGet();

        int currentBlur = result.blurScore();
        // A baseline of -1 lets the first frame win whenever its score is 0 or more.
        int previousBlur = bestPicture != null ? bestPicture.blurScore() : -1;

        // Keep this frame if its blur score is higher than the best one so far
        if (currentBlur > previousBlur) {
            try {
                // Example: scores 40, 55, 50 leave the second frame as best. The stored copy is
                // built from Bitmaps.copy of the frame's bitmap and keeps the edge detection and
                // 1080p frame for the later checks.
                bestPicture = new TakePictureResult(new CameraFrameResult(
                        currentBlur,
                        Bitmaps.copy(result.bitmap(), true),
                        result.orientation(),
                        result.stats(),
                        result.frameId(),
                        result.edgeDetection(),
                        result.frame1080p()));
            } catch (Exception | Error e) {
                // A failed copy is logged and the earlier best frame stays in place.
                Timberland.e(e);
            }
        }

        // Track the highest blur score seen
        if (currentBlur > maxBlurrySeen.get()) {
            // maxBlurrySeen starts at 0, so it only records positive scores; this class does not
            // use it to choose the best frame.
            maxBlurrySeen.set(currentBlur);
        }

        // Let some frames pass before we capture one
        if (capturedFrameCount.get() >= MAX_FRAME_COMPARE_FOR_CAPTURE) {
            try {
                if (cancelInterception.get()) {
                    // Returning here skips the enqueue, the interceptor clearing and the listener,
                    // and the current frame is not forwarded either.
                    return;
                }

                // Enqueue a copy of the best frame, if there is one

                CameraFrameResult frame = bestPicture != null ?
                        bestPicture.cameraResults() : null;

                // The enqueued copy carries the best frame's blur score and is built without
                // the edge detection and high-resolution frame.
                if (frame != null) {
                    // This goes to the view in place of the third frame, which is never enqueued
                    // itself.
                    view.enqueue(new TakePictureResult(new CameraFrameResult(
                            frame.blurScore(),
                            Bitmaps.copy(frame.bitmap(), true),
                            frame.orientation(),
                            frame.stats(),
                            frame.frameId())));
                }

                view.clearInterceptors();

                if (listener != null) {
                    // Both background tasks read these locals, which come from the stored copy and
                    // not from the frame passed to this call.
                    Bitmap bitmap = bestPicture.bitmap();
                    EdgeDetection edgeDetection = bestPicture.edgeDetection();

                    try {
                        Executor io = ExecutorSupplier.getInstance().io();
                        // Tasks.await blocks the calling thread until both tasks finish or 10
                        // seconds elapse, throwing on timeout into the catch below; it also throws
                        // when called on the main thread, so this path needs onIntercept to run
                        // off it.
                        Tasks.await(Tasks.whenAllComplete(
                                CollectionUtils.newArrayList(new Task<?>[]{
                                        Tasks.call(io, new Callable<FilterResult>() {
                                            @Override
                                            public FilterResult call() {
                                                try {
                                                    return new FilterResult(
                                                            new FilterRepository().blurry(bitmap)
                                                    );
                                                } catch (Exception e) {
                                                    Timberland.e(e);
                                                }
                                                // A null result makes the success listener mark the
                                                // picture as not blurry.
                                                return null;
                                            }
                                        }).addOnSuccessListener(new OnSuccessListener<FilterResult>() {
                                            @Override
                                            public void onSuccess(FilterResult result) {
                                                try {
                                                   // Null means the blur filter failed, which is
                                                   // treated as not blurry.
                                                   bestPicture.blurry(result != null ? result.blurry() : false);
                                                } catch (Exception e) {
                                                    Timberland.e(e);
                                                }
                                            }
                                        }),
                                        Tasks.call(io, new Callable<FilterResult>() {
                                            @Override
                                            public FilterResult call() {
                                                try {
                                                    // Reuse an existing edge detection to reduce processing time
                                                    if (edgeDetection != null) {
                                                        // With no edges found, the receipt decision falls
                                                        // back to FilterRepository.receipt on the whole
                                                        // bitmap.
                                                        if (edgeDetection.noEdgesFound) {
                                                            return new FilterResult(
                                                                    edgeDetection,
                                                                    new FilterRepository().receipt(bitmap)
                                                            );
                                                        }

                                                        // Edges were found, so the result carries a fixed
                                                        // true flag without running the receipt filter.
                                                        return new FilterResult(edgeDetection, true);
                                                    }

                                                    // No edge detection available yet, so run it now
                                                    EdgeDetection newEdgeDetection = new EdgeDetectionRepository().detectEdges(bitmap);
                                                    // A null detection falls through to the null return
                                                    // below.
                                                    if (newEdgeDetection != null) {
                                                        if (newEdgeDetection.noEdgesFound) {
                                                            return new FilterResult(
                                                                    newEdgeDetection,
                                                                    new FilterRepository().receipt(bitmap)
                                                            );
                                                        }

                                                        return new FilterResult(newEdgeDetection, true);
                                                    }
                                                } catch (Exception e) {
                                                    Timberland.e(e);
                                                }

                                                // Reached on a null detection or any exception; the
                                                // listener then leaves receipt false.
                                                return null;
                                            }
                                        })
                                                .addOnSuccessListener(new OnSuccessListener<FilterResult>() {
                                                    @Override
                                                    public void onSuccess(FilterResult result) {
                                                        try {
                                                            // Reset first so a failed or null result leaves the
                                                            // picture marked as not a receipt.
                                                            bestPicture.receipt(false);

                                                            if (result != null) {
                                                                // Replaces the frame's edge detection with the
                                                                // reused or newly computed one.
                                                                bestPicture.edgeDetection(result.detection());
                                                                bestPicture.receipt(result.receipt());
                                                            }
                                                        } catch (Exception e) {
                                                            Timberland.e(e);
                                                        }
                                                    }
                                                })})), 10, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        // On timeout, interruption or task failure both flags are forced to false,
                        // so the listener still receives a result.
                        Timberland.e(e);
                        bestPicture.blurry(false);
                        bestPicture.receipt(false);
                    }

                    // Delivery is posted to the main looper, so onCaptured or onException runs on
                    // the main thread after the wait ends.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bestPicture != null) {
                                listener.onCaptured(bestPicture);
                            } else {
                                // Without a best picture, report an exception instead of a capture
                                listener.onException(new Throwable("Unable to capture a comparable frame."));
                            }
                        }
                    });
                }
            } catch (Exception | Error e) {
                // Any failure in the capture path, Errors included, is logged and reported as a
                // new Exception built from e.toString(), so the original stack trace is not
                // attached.
                Timberland.e(e);

                if (listener != null) {
                    listener.onException(new Exception(e.toString()));
                }
            }
        } else {
            // Frames before the third reach the view unchanged while they are being compared.
            view.enqueue(result);
        }
    }
}
