/*
 * Camera view that sends preview frames and captured pictures into a recognition pipeline and
 * reports each event to one CameraRecognizerCallback on the UI thread. initialize(ScanOptions)
 * must run first: it sets up the Recognizer singleton and builds a RecognizerDispatcher, and most
 * public methods call checkIfInitialized() and throw otherwise. Frames arrive in
 * onCameraFrameResults and are enqueued into the dispatcher, whose results are posted to the
 * callback through runOnUIThread. The static lock serializes enqueueing, finishedScanning and
 * terminate, and the finishing flag makes finishing a one-time step until a recognizer error
 * clears it.
 */
package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.Timberland;
import com.microblink.hardware.camera.CameraSettings;
import com.microblink.internal.Bitmaps;
import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.Validate;
import com.microblink.view.CameraEventsListener;

import java.io.File;
import java.util.Objects;

public final class RecognizerView extends RecognizerCameraView implements CameraDataListener, RecognizeDataCallback, OnCompleteListener<BitmapResult> {

    /**
     * Being static, this one monitor is shared by every RecognizerView instance, so enqueueing,
     * finishing and terminating in one view also wait on the others.
     */
    public static final Object lock = new Object();

    /**
     * Receives every outward event and may be null or replaced at any time, which is why each
     * posted Runnable checks it again when it runs.
     */
    public CameraRecognizerCallback callback;

    /**
     * Set by initialize and reset to null when initialize fails; checkIfInitialized treats null as
     * not initialized.
     */
    @Nullable
    public ScanOptions scanOptions = null;

    /**
     * Stays null until initialize, so the null checks below turn frame and preview events into
     * no-ops before then.
     */
    @Nullable
    public RecognizerDispatcher dispatcher;

    @Nullable
    public FrameUploadRepository frameRepository = null;

    /**
     * Makes finishedScanning shut the dispatcher down once; the dispatcher's exception callback
     * sets it back to false so scanning can be finished again after an error.
     */
    public boolean finishing = false;

    @NonNull
    public SimpleCameraEvents simpleCameraEvents = new SimpleCameraEvents() {
        @Override
        public void onAutofocusStarted(Rect[] regions) {
            super.onAutofocusStarted(regions);
            // Focus requests are blocked while an autofocus cycle runs and re-enabled in
            // onAutofocusStopped.
            canFocusCamera(false);
        }

        @Override
        public void onAutofocusStopped(Rect[] regions) {
            super.onAutofocusStopped(regions);
            canFocusCamera(true);
        }

        @Override
        public void onCameraPermissionDenied() {
            super.onCameraPermissionDenied();
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onPermissionDenied();
                    }
                }
            });
        }

        @Override
        public void onCameraPreviewStarted() {
            super.onCameraPreviewStarted();
            // start() is called synchronously on the event's thread, while onPreviewStarted is
            // only posted to the UI thread afterwards.
            if (dispatcher != null) {
                dispatcher.start();
            }
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onPreviewStarted();
                    }
                }
            });
        }

        @Override
        public void onCameraPreviewStopped() {
            super.onCameraPreviewStopped();
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onPreviewStopped();
                    }
                }
            });
        }
    };

    public RecognizerView(@NonNull Context context) {
        this(context, null);
    }

    public RecognizerView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);
        // Registers this view for frame data and the internal events listener, then applies the
        // CameraOptions.create() defaults for resolution, aspect mode and near-scan optimization.
        cameraDataListener(this);
        cameraEventsListener(simpleCameraEvents);
        final CameraOptions options = CameraOptions.create();
        setVideoResolutionPreset(options.videoResolutionPreset());
        setAspectMode(options.aspectMode());
        setOptimizeCameraForNearScan(options.optimizeCameraForNearScan());
    }

    private <T> boolean areObjectsEqual(@Nullable T a, @Nullable T b) {
        return a == null ? b == null : a.equals(b);
    }

    private void checkIfInitialized() {
        if (this.scanOptions == null) {
            throw new IllegalStateException("The recognizer has not been initialized with options, make sure to call Recognizer.getInstance().initialize() first. ( Scan options is null )");
        }
    }

    @NonNull
    private String receiptId() {
        return Recognizer.getInstance().receiptId();
    }

    public void cameraEventsListener(@NonNull CameraEventsListener listener) {
        // Only the internal simpleCameraEvents instance passes, since its handlers drive the
        // dispatcher and callback; any other listener throws IllegalArgumentException.
        if (!areObjectsEqual(listener, simpleCameraEvents)) {
            throw new IllegalArgumentException("camera event listener is implicitly set.");
        }
        super.setCameraEventsListener(listener);
    }

    public void confirmPicture(@NonNull BitmapResult bitmapResult) {
        checkIfInitialized();
        try {
            Bitmap bitmap;
            // A captured picture supplies its high() bitmap and any other result its bitmap(),
            // each copied with a different flag before storage.
            if (bitmapResult instanceof TakePictureResult) {
                bitmap = Bitmaps.copy(((TakePictureResult) bitmapResult).high(), false);
            } else {
                bitmap = Bitmaps.copy(bitmapResult.bitmap(), true);
            }
            if (frameRepository == null) {
                frameRepository = new FrameUploadRepository(getContext());
            }
            // Runs only when frame storage is enabled; the capture completes asynchronously, and a
            // null file on success is reported through onException instead of onConfirmPicture.
            if (scanOptions != null && scanOptions.storeFrames()) {
                // This inner try sends synchronous failures from capture to the callback without
                // skipping the internal copy below.
                try {
                    frameRepository.capture(scanOptions, bitmap, receiptId(), bitmapResult.blurScore())
                            .addOnSuccessListener(new OnSuccessListener<File>() {
                                @Override
                                public void onSuccess(File file) {
                                    if (file == null) {
                                        if (callback != null) {
                                            callback.onException(new Throwable("Unable to confirm picture!"));
                                        }
                                        return;
                                    }
                                    if (callback != null) {
                                        callback.onConfirmPicture(file);
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Timberland.e(e);
                                    if (callback != null) {
                                        callback.onException(e);
                                    }
                                }
                            });
                } catch (Exception exception) {
                    Timberland.e(exception);
                    if (callback != null) {
                        callback.onException(exception);
                    }
                }
            }
            // Runs whether or not frames are stored; any Throwable here or above is logged and
            // passed to onException instead of propagating.
            frameRepository.captureToInternal(bitmap, receiptId(), bitmapResult.blurScore());
        } catch (Throwable throwable) {
            Timberland.e(throwable);
            if (callback != null) {
                callback.onException(throwable);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Errors from terminate are logged and swallowed, so destroy does not throw from this
        // step.
        try {
            terminate();
        } catch (Exception exception) {
            Timberland.e(exception);
        }
    }

    /**
     * The first call shuts down the dispatcher and stops frame dispatch, and later calls do
     * nothing until finishing is cleared. An uninitialized view throws before finishing is set, so
     * a later call can still proceed.
     */
    public void finishedScanning() {
        synchronized (lock) {
            if (!finishing) {
                this.checkIfInitialized();
                this.finishing = true;

                if (this.dispatcher != null) {
                    this.dispatcher.shutdown();
                }

                this.stopDispatchingFrames();
            }
        }
    }

    public void initialize(@NonNull ScanOptions scanOptions) {
        // The SDK check runs first, then a null argument throws NullPointerException before any
        // field changes.
        Validate.throwIfSdkNotInitialized();
        this.scanOptions = Objects.requireNonNull(scanOptions);
        try {
            Recognizer.getInstance().initialize(this.scanOptions);

            // detectEdges() is true only with on-device OCR and a non-null edge detection
            // configuration.
            if (scanOptions.detectEdges()) {
                this.edgeDetection = Recognizer.getInstance().edgeDetection();
            }

            // The dispatcher gets both detectors from the Recognizer singleton and this view as
            // its listener; each callback checks callback before posting and again inside the
            // Runnable.
            this.dispatcher = new RecognizerDispatcher(
                    getContext(),
                    new DispatcherOptions(1).async(true),
                    new RecognizerCallback() {
                        @Override
                        public void onRecognizerDone(@NonNull final ScanResults scanResults, @NonNull final Media media) {
                            if (callback != null) {
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onRecognizerDone(scanResults, media);
                                        }
                                    }
                                });
                            }

                        }

                        @Override
                        public void onRecognizerException(@NonNull final Throwable throwable) {
                            // Clearing finishing lets finishedScanning run again after the
                            // recognizer fails.
                            finishing = false;
                            if (callback != null) {
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onRecognizerException(throwable);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onRecognizerResultsChanged(@NonNull final RecognizerResult recognizerResult) {
                            if (callback != null) {
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onRecognizerResultsChanged(recognizerResult);
                                        }
                                    }
                                });
                            }
                        }
                    },
                    Recognizer.getInstance().merchantDetector(),
                    Recognizer.getInstance().detector(),
                    this
            );

        } catch (Throwable exception) {
            // On failure, state built so far is torn down and scanOptions cleared so
            // checkIfInitialized keeps rejecting calls; the original Throwable is rethrown.
            Timberland.e(exception);
            terminate();
            this.scanOptions = null; // If throws exception, set as null
            throw exception;
        }
    }

    @Override
    public void onBlurScoreChange(int i) {
        // Do nothing
    }

    @Override
    public void onCameraFrameException(@NonNull final Exception exception) {
        Timberland.e(exception);
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    @Override
    public void onCameraFrameResults(@NonNull BitmapResult bitmapResult) {
        // The test groups as (onDeviceOcr && continuousFrames) || TakePictureResult: with
        // on-device OCR off a plain frame is dropped, and nothing is enqueued once the dispatcher
        // is shut down.
        synchronized (lock) {
            // Frames are queued for continuous on-device OCR, captured pictures always.
            if (dispatcher != null && !dispatcher.isShutdown()
                    && (BlinkReceiptSdk.onDeviceOcr() && BlinkReceiptSdk.continuousFrames()
                    || bitmapResult instanceof TakePictureResult)) {
                dispatcher.enqueue(bitmapResult);
            }
        }
    }

    @Override
    public void onComplete(@NonNull BitmapResult bitmapResult) {
        if (callback != null) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onRecognizerResultsChanged(bitmapResult);
                    }
                }
            });
        }
    }

    @Override
    public void onEdgeDetectionResults(@NonNull EdgeDetectionResult edgeDetectionResult) {
        onRecognizerResult(edgeDetectionResult);
    }

    @Override
    public void onProcessStateChanged(int i) {
        // Do Nothing
    }

    @Override
    public void onRecognizerException(@NonNull RecognizerException exception) {
        // Errors reported here are only logged and never reach callback.
        Timberland.e(exception);
    }

    @Override
    public void onRecognizerResult(@NonNull final RecognizerResult recognizerResult) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRecognizerResultsChanged(recognizerResult);
                }
            }
        });
    }

    public void preliminaryResults() {
        // Throws if the view is uninitialized or the dispatcher has been shut down; otherwise
        // requests interim results for the dispatcher's current state.
        checkIfInitialized();
        if (dispatcher != null && dispatcher.isShutdown()) {
            throw new IllegalStateException("Recognizer is already shutdown!");
        }
        Recognizer.getInstance().preliminaryResults(
                getContext(), dispatcher.state(), new SimpleRecognizerCallback() {
                    @Override
                    public void onRecognizerResultsChanged(@NonNull RecognizerResult recognizerResult) {
                        super.onRecognizerResultsChanged(recognizerResult);
                        // Only PreliminaryResult instances are forwarded, tagged with whether the
                        // dispatcher is processing a frame at that moment; a failure while doing
                        // so is logged and the result dropped.
                        if (recognizerResult instanceof PreliminaryResult) {
                            final PreliminaryResult preliminaryResult = (PreliminaryResult) recognizerResult;
                            try {
                                preliminaryResult.processing(dispatcher != null && dispatcher.processingFrame());
                                RecognizerView.this.onRecognizerResult(preliminaryResult);
                            } catch (Exception exception) {
                                Timberland.e(exception);
                            }

                        }
                    }
                }
        );
    }

    @Override
    public final void prepareCameraSettings(@NonNull CameraSettings cameraSettings) {
        // Being final, these settings cannot be overridden by subclasses; the minimum video
        // resolution passed is 720 * 720 = 518400, and the device-specific Camera1 preference is
        // turned off.
        super.prepareCameraSettings(cameraSettings);
        cameraSettings.setPreferCamera1ForSamsungDevices(false);
        cameraSettings.setMinAllowedVideoResolution(720 * 720);
    }

    public void recognizerCallback(@NonNull CameraRecognizerCallback cameraRecognizerCallback) {
        // Replaces any earlier callback; Runnables already posted read the field when they run, so
        // they deliver to the new one.
        this.callback = cameraRecognizerCallback;
    }

    @Override
    public boolean shouldRunEdgeDetection() {
        // Reads the processor from the Recognizer singleton, not the edgeDetection field; runs
        // only if options request edges, the processor exists, aboveThresholdCountAtLimit() is
        // false and isNthFrame() is true.
        final EdgeDetectionProcessor edgeDetector = Recognizer.getInstance().edgeDetection();
        return this.scanOptions != null && this.scanOptions.detectEdges()
                && edgeDetector != null && !edgeDetector.aboveThresholdCountAtLimit() && edgeDetector.isNthFrame();
    }

    public void takePicture(@NonNull CameraCaptureListener captureListener) {
        checkIfInitialized();
        this.interceptor(new TakePictureInterceptor(this, captureListener));
    }

    public void terminate() {
        // Called by destroy and by a failed initialize; the dispatcher reference is kept after
        // cancel.
        synchronized (lock) {
            if (dispatcher != null) {
                dispatcher.cancel();
            }
            Recognizer.getInstance().terminate();
        }
    }
}
