/*
 * Drives one android.hardware.Camera through a four-state lifecycle and shows its preview in a
 * child SurfaceView. Each lifecycle call checks mCameraViewState and quietly returns from the
 * wrong state, while stop() and destroy() first run the steps beneath them. openCamera picks and
 * configures the device, startPreview gives the camera two NV21 buffers, and onPreviewFrame wraps
 * each filled buffer in a frame posted to a dedicated HandlerThread; the buffer returns to the
 * camera when the frame hands it back. All listener events pass through runOnUIThread.
 */
package com.microblink.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.microblink.hardware.camera.CameraListener;
import com.microblink.hardware.camera.CameraSettings;
import com.microblink.hardware.camera.CameraType;
import com.microblink.hardware.camera.VideoResolutionPreset;
import com.microblink.hardware.camera.camera1.frame.BaseCamera1Frame;
import com.microblink.hardware.camera.camera1.strategy.CameraStrategy;
import com.microblink.hardware.camera.camera1.strategy.factory.DefaultCameraStrategyFactory;
import com.microblink.hardware.camera.frame.CameraFrameFactory;
import com.microblink.util.Log;

/**
 * A view showing the camera preview and handing its frames to the {@link CameraListener} the
 * subclass creates. The host drives it like an activity: {@link #create()}, {@link #start()} (opens
 * the camera), {@link #resume()} (runs the preview), {@link #pause()}, {@link #stop()} (releases the
 * camera) and {@link #destroy()}. Frames are processed on a worker thread, events reach the
 * {@link CameraEventsListener} on the main thread.
 */
public abstract class BaseCameraView extends FrameLayout {

    public enum CameraViewState {
        DESTROYED,
        CREATED,
        STARTED,
        RESUMED
    }

    /**
     * Starts DESTROYED, so create() is the only valid first call.
     */
    public CameraViewState mCameraViewState = CameraViewState.DESTROYED;

    /**
     * Read by prepareCameraSettings when the camera opens, so a change applies on the next
     * start().
     */
    public VideoResolutionPreset mVideoResolutionPreset = VideoResolutionPreset.VIDEO_RESOLUTION_720p;
    public CameraAspectMode mAspectMode = CameraAspectMode.ASPECT_FILL;
    public boolean mOptimizeCameraForNearScan = false;

    @Nullable
    public CameraEventsListener mCameraEventsListener;
    @Nullable
    public CameraFrameFactory mCameraFrameFactory;
    @Nullable
    public CameraListener mCameraListener;

    @Nullable
    public SurfaceView mSurfaceView;
    /**
     * Set by the surface callbacks; startPreview needs it because the camera cannot draw before
     * the surface exists.
     */
    public boolean mSurfaceReady = false;

    @Nullable
    public Camera mCamera;
    @Nullable
    public Camera.Size mPreviewSize;
    @Nullable
    public CameraType mOpenedCameraType;
    /**
     * Copied from CameraInfo.orientation when the camera opens; displayOrientation and
     * areCameraPixelsLandscapeLeft read it.
     */
    public int mSensorOrientation;
    /**
     * The focus mode actually applied, read back after setParameters; focusCamera checks it.
     */
    @Nullable
    public String mFocusMode;
    public boolean mPreviewRunning = false;
    /**
     * Volatile because the autofocus callback clears it while the frame callback reads it to mark
     * frames.
     */
    public volatile boolean mFocusing = false;
    /**
     * Counts only frames handed to the listener; buffers given straight back do not advance it.
     */
    public long mFrameCounter = 0;

    /**
     * Exists only between openCamera and releaseCamera; frames are posted to its handler.
     */
    @Nullable
    public HandlerThread mFrameThread;
    @Nullable
    public Handler mFrameHandler;
    public final Handler mUiHandler = new Handler(Looper.getMainLooper());

    public BaseCameraView(@NonNull Context context) {
        super(context);
    }

    public BaseCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener that receives the frames; created once in {@link #create()}.
     */
    @NonNull
    public abstract CameraListener createCameraListener();

    /**
     * Called when the device turned and the preview was re-oriented.
     */
    public abstract void onActivityFlip();

    /**
     * Whether the view refuses to start on a device without autofocus.
     */
    public abstract boolean requireAutofocusFeature();

    /**
     * Fills the settings the camera is opened with; subclasses may change them after calling
     * this.
     */
    public void prepareCameraSettings(@NonNull CameraSettings cameraSettings) {
        // The default is always the back camera; a subclass may switch to the front one after
        // calling this.
        cameraSettings.setCameraType(CameraType.CAMERA_BACKFACE);
        cameraSettings.setVideoResolutionPreset(mVideoResolutionPreset);
        cameraSettings.setOptimizeCameraForNearScan(mOptimizeCameraForNearScan);
    }

    /** A null preset keeps the current one. */
    public void setVideoResolutionPreset(@Nullable VideoResolutionPreset preset) {
        // Takes effect at the next openCamera, since only prepareCameraSettings reads it.
        if (preset != null) {
            mVideoResolutionPreset = preset;
        }
    }

    /** A null mode keeps the current one. */
    public void setAspectMode(@Nullable CameraAspectMode aspectMode) {
        if (aspectMode != null) {
            // requestLayout makes onLayout re-fit the surface with the new mode at once.
            mAspectMode = aspectMode;
            requestLayout();
        }
    }

    public void setOptimizeCameraForNearScan(boolean optimize) {
        mOptimizeCameraForNearScan = optimize;
    }

    public void setCameraEventsListener(@Nullable CameraEventsListener listener) {
        mCameraEventsListener = listener;
    }

    public void setCameraFrameFactory(@NonNull CameraFrameFactory factory) {
        mCameraFrameFactory = factory;
    }

    /**
     * Runs at once on the main thread, otherwise is posted to it.
     */
    public void runOnUIThread(@NonNull Runnable runnable) {
        // On the main thread the runnable finishes before the caller continues; from other threads
        // it runs later in main-looper order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mUiHandler.post(runnable);
        }
    }

    public void create() {
        if (mCameraViewState != CameraViewState.DESTROYED) {
            throw new IllegalStateException("create() is allowed only on a destroyed view (state is " + mCameraViewState.name() + ")");
        }
        // Checked here because onPreviewFrame needs the factory for every frame.
        if (mCameraFrameFactory == null) {
            throw new IllegalStateException("A camera frame factory must be set before create()");
        }
        // Made once per create/destroy cycle; destroy() drops it.
        mCameraListener = createCameraListener();
        mSurfaceView = new SurfaceView(getContext());
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                // resume() may come before the surface exists, in which case startPreview returned
                // early, so this is where the preview then begins.
                mSurfaceReady = true;
                if (mCameraViewState == CameraViewState.RESUMED) {
                    startPreview();
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // The state stays RESUMED, so a recreated surface restarts the preview through
                // surfaceCreated.
                mSurfaceReady = false;
                stopPreview();
            }
        });
        // Index 0 keeps the surface behind any overlays a subclass adds.
        addView(mSurfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCameraViewState = CameraViewState.CREATED;
    }

    /**
     * Opens the camera. Without the camera permission the events listener is told and the view
     * stays created; a camera that cannot be opened is reported through onError.
     */
    public void start() {
        if (mCameraViewState != CameraViewState.CREATED) {
            return;
        }
        // The state stays CREATED, so a later start() can retry once the permission is granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            runOnUIThread(() -> {
                if (mCameraEventsListener != null) {
                    mCameraEventsListener.onCameraPermissionDenied();
                }
            });
            return;
        }
        if (requireAutofocusFeature() && !getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
            notifyError(new IllegalStateException("This device has no autofocus camera"));
            return;
        }
        try {
            openCamera();
            mCameraViewState = CameraViewState.STARTED;
        } catch (RuntimeException e) {
            // openCamera may throw after Camera.open succeeded, so this frees a half-opened camera
            // and its thread; the state stays CREATED.
            releaseCamera();
            notifyError(e);
        }
    }

    public void resume() {
        if (mCameraViewState != CameraViewState.STARTED) {
            return;
        }
        // Set before startPreview so that, if the surface is not ready yet, surfaceCreated still
        // sees RESUMED and starts the preview later.
        mCameraViewState = CameraViewState.RESUMED;
        startPreview();
    }

    public void pause() {
        if (mCameraViewState != CameraViewState.RESUMED) {
            return;
        }
        stopPreview();
        mCameraViewState = CameraViewState.STARTED;
    }

    public void stop() {
        // pause() turns RESUMED into STARTED, so stop() from either state ends with the camera
        // released.
        pause();
        // A view whose camera never opened is still CREATED and returns here without releasing
        // anything.
        if (mCameraViewState != CameraViewState.STARTED) {
            return;
        }
        releaseCamera();
        mCameraViewState = CameraViewState.CREATED;
    }

    /**
     * Stops the camera if it still runs and drops the preview surface.
     */
    public void destroy() {
        stop();
        if (mCameraViewState != CameraViewState.CREATED) {
            return;
        }
        if (mSurfaceView != null) {
            removeView(mSurfaceView);
            mSurfaceView = null;
        }
        mSurfaceReady = false;
        mCameraListener = null;
        mCameraViewState = CameraViewState.DESTROYED;
    }

    /**
     * Runs one autofocus pass, unless the preview is off or a pass is already running.
     */
    public void focusCamera() {
        final Camera camera = mCamera;
        // The mFocusing guard keeps a second pass from starting before the first callback arrives.
        if (camera == null || !mPreviewRunning || mFocusing) {
            return;
        }
        mFocusing = true;
        runOnUIThread(() -> {
            if (mCameraEventsListener != null) {
                mCameraEventsListener.onAutofocusStarted(null);
            }
        });
        try {
            camera.autoFocus((success, focusedCamera) -> {
                mFocusing = false;
                // autofocus locks a continuous focus mode until it is cancelled
                if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(mFocusMode)) {
                    focusedCamera.cancelAutoFocus();
                }
                runOnUIThread(() -> {
                    if (mCameraEventsListener != null) {
                        // A failed pass sends onAutofocusFailed then onAutofocusStopped; a
                        // successful one sends only the latter.
                        if (!success) {
                            mCameraEventsListener.onAutofocusFailed();
                        }
                        mCameraEventsListener.onAutofocusStopped(null);
                    }
                });
            });
        } catch (RuntimeException e) {
            // When autoFocus throws, the listener gets onAutofocusFailed but no
            // onAutofocusStopped.
            mFocusing = false;
            Log.e(this, e, "Autofocus failed to start");
            runOnUIThread(() -> {
                if (mCameraEventsListener != null) {
                    mCameraEventsListener.onAutofocusFailed();
                }
            });
        }
    }

    @Nullable
    public CameraType getOpenedCameraType() {
        return mOpenedCameraType;
    }

    /**
     * Whether the sensor delivers its pixels turned the other way from the usual mounting (back
     * camera at 90 degrees, front camera at 270 degrees).
     */
    public boolean areCameraPixelsLandscapeLeft() {
        if (mOpenedCameraType == CameraType.CAMERA_FRONTFACE) {
            // Example: a front camera with sensor orientation 90 returns true, a back camera with
            // 90 returns false.
            return mSensorOrientation == 90;
        }
        return mSensorOrientation == 270;
    }

    /**
     * Clockwise angle the sensor image must turn to stand upright on the device, in degrees.
     */
    public int getCameraSensorOrientation() {
        return mSensorOrientation;
    }

    public void openCamera() {
        CameraSettings settings = new CameraSettings();
        prepareCameraSettings(settings);
        int facing = settings.cameraType == CameraType.CAMERA_FRONTFACE
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        // The first id whose facing matches wins, so with several back cameras the lowest id is
        // used.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                cameraId = id;
                break;
            }
        }
        if (cameraId < 0) {
            // start() catches this and reports it through notifyError.
            throw new RuntimeException("This device has no camera of type " + settings.cameraType);
        }
        Camera camera = Camera.open(cameraId);
        // Stored before configuring, so releaseCamera in start()'s catch can free it if a later
        // step throws.
        mCamera = camera;
        mOpenedCameraType = settings.cameraType;
        mSensorOrientation = info.orientation;

        CameraStrategy strategy = new DefaultCameraStrategyFactory().createStrategy(getContext(), camera, settings);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Camera.Size previewSize = strategy.getOptimalPreviewSize(metrics.widthPixels, metrics.heightPixels, settings.cameraType);
        Camera.Parameters parameters = camera.getParameters();
        // The strategy fills the parameters, which are applied in one setParameters call;
        // mFocusMode is read back afterwards so it matches what was applied.
        strategy.configure(parameters, previewSize);
        camera.setParameters(parameters);
        mFocusMode = parameters.getFocusMode();
        mPreviewSize = previewSize;
        camera.setDisplayOrientation(displayOrientation());
        Log.d(this, "Opened camera {} with {}", cameraId, strategy);

        // The frame thread is made only after configuration succeeded, so a failed open leaves no
        // thread behind.
        mFrameThread = new HandlerThread("CameraFrames");
        mFrameThread.start();
        mFrameHandler = new Handler(mFrameThread.getLooper());
        // onLayout depends on mPreviewSize and the display orientation just set, so the surface is
        // re-fitted now.
        requestLayout();
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        if (mFrameThread != null) {
            // quitSafely lets frames already posted run before the looper stops; clearing
            // mFrameHandler makes onPreviewFrame return buffers instead of posting.
            mFrameThread.quitSafely();
            mFrameThread = null;
            mFrameHandler = null;
        }
        // A pass cut off by release would otherwise leave mFocusing set and block focusCamera on
        // the next camera.
        mFocusing = false;
    }

    public void startPreview() {
        final Camera camera = mCamera;
        // Any missing condition makes this a no-op that a later surfaceCreated or resume()
        // retries.
        if (camera == null || !mSurfaceReady || mPreviewRunning || mPreviewSize == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(mSurfaceView.getHolder());
            // NV21 is 12 bits per pixel, so a 1280x720 preview needs 1280*720*12/8 = 1,382,400
            // bytes per buffer.
            int bufferSize = mPreviewSize.width * mPreviewSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            // one buffer is processed while the camera fills the other
            camera.addCallbackBuffer(new byte[bufferSize]);
            camera.addCallbackBuffer(new byte[bufferSize]);
            // With a buffered callback the camera fills only buffers it was given; while both are
            // out, frames are skipped until one comes back.
            camera.setPreviewCallbackWithBuffer(this::onPreviewFrame);
            camera.startPreview();
            mPreviewRunning = true;
        } catch (Exception e) {
            // mPreviewRunning stays false and no onCameraPreviewStarted is sent.
            notifyError(e);
            return;
        }
        runOnUIThread(() -> {
            if (mCameraEventsListener != null) {
                mCameraEventsListener.onCameraPreviewStarted();
            }
        });
    }

    public void stopPreview() {
        final Camera camera = mCamera;
        if (camera == null || !mPreviewRunning) {
            return;
        }
        // The callback is removed first so no frame arrives after the preview is marked stopped.
        camera.setPreviewCallbackWithBuffer(null);
        camera.stopPreview();
        mPreviewRunning = false;
        runOnUIThread(() -> {
            if (mCameraEventsListener != null) {
                mCameraEventsListener.onCameraPreviewStopped();
            }
        });
    }

    /**
     * Wraps a filled preview buffer in a frame for the listener, or gives it straight back to the
     * camera when the listener takes no frame now.
     */
    public void onPreviewFrame(@NonNull byte[] data, @NonNull final Camera camera) {
        final CameraListener listener = mCameraListener;
        final Handler frameHandler = mFrameHandler;
        final Camera.Size size = mPreviewSize;
        if (listener == null || frameHandler == null || size == null || mCameraFrameFactory == null || !listener.canReceiveFrame()) {
            // Returning the buffer at once keeps the camera supplied while no frame can be passed
            // on.
            camera.addCallbackBuffer(data);
            return;
        }
        final BaseCamera1Frame frame = mCameraFrameFactory.createCamera1Frame(data, size.width, size.height, buffer -> {
            // a buffer of a camera that has been released since is dropped
            if (mCamera == camera) {
                try {
                    camera.addCallbackBuffer(buffer);
                } catch (RuntimeException ignore) {
                    // released meanwhile
                }
            }
        });
        // The factory's callback returns the buffer to the camera once the frame is done with it.
        frame.initializePoolObject();
        frame.setFrameID(mFrameCounter++);
        // A frame taken during an autofocus pass is marked unfocused.
        frame.setFocused(!mFocusing);
        // The listener runs on the frame thread, not on the thread delivering camera callbacks.
        frameHandler.post(() -> listener.onCameraFrame(frame));
    }

    /**
     * Degrees the preview must turn to appear upright for the current display rotation.
     */
    public int displayOrientation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
        // Surface.ROTATION_0 to ROTATION_270 are 0 to 3, so this yields 0, 90, 180 or 270 degrees.
        int degrees = rotation * 90;
        if (mOpenedCameraType == CameraType.CAMERA_FRONTFACE) {
            // The front camera is mirrored, so the angle runs the other way. Example: sensor 270
            // at rotation 0 gives (360 - 270) % 360 = 90.
            return (360 - (mSensorOrientation + degrees) % 360) % 360;
        }
        // Example: a back camera with sensor 90 in a display turned by 90 gives (90 - 90 + 360) %
        // 360 = 0.
        return (mSensorOrientation - degrees + 360) % 360;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The display orientation follows rotation, and onLayout's turned check reads it, so both
        // are refreshed.
        if (mCamera != null) {
            mCamera.setDisplayOrientation(displayOrientation());
            requestLayout();
        }
        // Called even when no camera is open.
        onActivityFlip();
    }

    /**
     * The preview surface is sized to the preview's aspect: inside the view for ASPECT_FIT, covering
     * it for ASPECT_FILL, centred either way.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mSurfaceView == null || mPreviewSize == null) {
            return;
        }
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        // At 90 or 270 degrees the preview appears rotated, so its width and height swap.
        boolean turned = displayOrientation() % 180 != 0;
        int previewWidth = turned ? mPreviewSize.height : mPreviewSize.width;
        int previewHeight = turned ? mPreviewSize.width : mPreviewSize.height;
        float scaleX = (float) viewWidth / previewWidth;
        float scaleY = (float) viewHeight / previewHeight;
        // Example: a 1080x2160 view with a 1280x720 preview turned to 720x1280 gives scales 1.5
        // and 1.6875; FIT lays out 1080x1920 at y=120, FILL lays out 1215x2160 at x=-67, cropped
        // on both sides.
        float scale = mAspectMode == CameraAspectMode.ASPECT_FIT ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        int width = Math.round(previewWidth * scale);
        int height = Math.round(previewHeight * scale);
        int x = (viewWidth - width) / 2;
        int y = (viewHeight - height) / 2;
        mSurfaceView.layout(x, y, x + width, y + height);
    }

    public void notifyError(@NonNull final Throwable error) {
        // Logged at once on the calling thread; the listener learns of it on the main thread.
        Log.e(this, error, "Camera error");
        runOnUIThread(() -> {
            if (mCameraEventsListener != null) {
                mCameraEventsListener.onError(error);
            }
        });
    }
}
