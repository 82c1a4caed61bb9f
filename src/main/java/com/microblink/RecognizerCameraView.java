/*
 * Turns camera preview frames into recognition results. The ReceiptCameraListener it creates
 * checks the processing flags and view state for each frame, crops the frame to regionOfInterest,
 * runs CameraFrameProcessor, and passes the result to an interceptor or to a frame handler and
 * enqueue. enqueue counts low-contrast frames so it can refocus, then forwards each frame to the
 * CameraDataListener. Until scanRegion is called, the full frame (0, 0, 1, 1) is used. create()
 * may only be called while the view is DESTROYED.
 */
package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.microblink.core.internal.Timberland;
import com.microblink.hardware.camera.CameraListener;
import com.microblink.hardware.camera.CameraType;
import com.microblink.hardware.camera.frame.ICameraFrame;
import com.microblink.hardware.orientation.Orientation;
import com.microblink.internal.CameraRecognizerFrameFactory;
import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.Validate;
import com.microblink.view.BaseCameraView;

import java.util.concurrent.atomic.AtomicBoolean;

public class RecognizerCameraView extends BaseCameraView {

  public EdgeDetectionProcessor edgeDetection;
  public CameraDataListener listener;
  /**
   * Busy flag. onCameraFrame sets it while it works and canReceiveFrame reads it, so a second
   * frame is refused until the current one is recycled.
   */
  public AtomicBoolean isProcessingFrame = new AtomicBoolean(false);
  public AtomicBoolean canProcessFrame = new AtomicBoolean(true);
  public AtomicBoolean canFocusCamera = new AtomicBoolean(true);
  public boolean enableEnhancedAutoFocus = true;
  public Interceptor interceptor;
  public RectF scanRegionOfInterest;
  /**
   * Region after remapping to the camera pixel orientation. Its right and bottom slots hold width
   * and height, not edges.
   */
  public RectF regionOfInterest;

  /**
   * After 10 consecutive frames with a blur score under 10, enqueue resets the count and calls
   * focusCamera.
   */
  public static final int MAX_BLURRY_FRAME_COUNT = 10;
  public int blurryFrameCount;

  public RecognizerCameraView(final Context context) {
    super(context);
  }

  public RecognizerCameraView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Maps the normalized scan region into sensor coordinates and stores it in regionOfInterest.
   * Right and bottom of the input are read as width and height. Portrait example: left 0.1, top
   * 0.2, right 0.5, bottom 0.6 gives left 0.2, top 0.5, width 0.6, height 0.9 before the camera
   * adjustments.
   */
  private void prepareRegionOfInterest(Orientation orientation) {
    if (scanRegionOfInterest != null) {

      float left = scanRegionOfInterest.left;
      float top = scanRegionOfInterest.top;
      float width = scanRegionOfInterest.right;
      float height = scanRegionOfInterest.bottom;

      // Landscape-left mirrors both axes; for example, left 0.1 with width 0.4 becomes left 0.5.
      if (orientation == Orientation.ORIENTATION_LANDSCAPE_LEFT) {
        left = 1.0f - (scanRegionOfInterest.left + scanRegionOfInterest.width());
        top = 1.0f - (scanRegionOfInterest.top + scanRegionOfInterest.height());
      } else if (orientation == Orientation.ORIENTATION_PORTRAIT) {
        float temp = left;
        left = top;
        top = 1 - width;
        width = height;
        height = 1 - temp;
      } else if (orientation == Orientation.ORIENTATION_PORTRAIT_UPSIDE) {
        float temp = left;
        left = 1 - (scanRegionOfInterest.top + scanRegionOfInterest.height());
        top = temp;
        width = scanRegionOfInterest.height();
        height = scanRegionOfInterest.width();
      }

      CameraType cameraType = getOpenedCameraType();

      // Pixels that arrive landscape-left are mirrored horizontally, and for the back camera
      // vertically too. Otherwise only the front camera is mirrored vertically.
      if (areCameraPixelsLandscapeLeft()) {
        left = 1.0f - (left + width);
        if (cameraType == CameraType.CAMERA_BACKFACE) {
          top = 1.0f - (top + height);
        }
      } else if (cameraType == CameraType.CAMERA_FRONTFACE) {
        top = 1.0f - (top + height);
      }

      regionOfInterest = new RectF(left, top, width, height);
    } else {
      regionOfInterest = new RectF(0, 0, 1, 1);
    }
  }

  public void cameraDataListener(CameraDataListener listener) {
    this.listener = listener;
  }

  /**
   * When false, frames are refused in canReceiveFrame and recycled unprocessed in onCameraFrame.
   */
  public void canReceiveFrame(boolean canReceiveFrame) {
    canProcessFrame.set(canReceiveFrame);
  }

  /**
   * Control whether the camera can focus on an object or not.
   *
   * @param canFocus boolean
   */
  public void canFocusCamera(boolean canFocus) {
    canFocusCamera.set(canFocus);
  }

  /**
   * Clear any interceptor, allowing data to flow directly to the callback waiting for results.
   */
  public void clearInterceptors() {
    interceptor(null);
  }

  @Override
  public void create() {

    // Calling create() in any state other than DESTROYED throws, so the view cannot be created
    // twice without a destroy in between.
    if (mCameraViewState != CameraViewState.DESTROYED) {
      throw new IllegalStateException(
          "It is not allowed to call create() on already created view (state is " + mCameraViewState
              .name() + ")");
    }

    // The native library and the recognizer frame factory are set up before the base view is
    // created.
    NativeLibraryLoader.ensureNativeLibraryLoaded();
    setCameraFrameFactory(new CameraRecognizerFrameFactory());
    super.create();
  }

  @Override
  @NonNull
  public CameraListener createCameraListener() {
    return new ReceiptCameraListener();
  }

  @Override
  public void destroy() {
    // Any pending interceptor is cancelled before the reference is dropped.
    super.destroy();
    if (interceptor != null) {
      interceptor.cancel();
    }
    interceptor(null);
  }

  /**
   * Control whether enhanced autofocus is enabled for the camera or not.
   *
   * @param enabled boolean
   */
  public void enableEnhancedAutofocus(boolean enabled) {
    enableEnhancedAutoFocus = enabled;
  }

  /**
   * Enqueue a frame for processing
   */
  public void enqueue(@NonNull BitmapResult bitmap) {
    final double averageContrast = bitmap.blurScore();

    // Blur tracking runs only when enhanced autofocus is on and focusing is allowed; otherwise the
    // counter keeps its value.
    if (enableEnhancedAutoFocus && canFocusCamera.get()) {

      // A score below 10 counts as blurry, and any sharper frame resets the run to zero.
      if (averageContrast < 10) {
        blurryFrameCount++;
      } else {
        blurryFrameCount = 0;
      }

      if (blurryFrameCount == MAX_BLURRY_FRAME_COUNT) {
        blurryFrameCount = 0;
        focusCamera();
      }
    }

    // Every frame reaches the listener, whether or not a refocus was triggered.
    if (listener != null) {
      listener.onCameraFrameResults(bitmap);
    }
  }

  public void interceptor(Interceptor interceptor) {
    this.interceptor = interceptor;
  }

  @Override
  public void onActivityFlip() {
    // not in use
  }

  @Override
  public boolean requireAutofocusFeature() {
    return false;
  }

  /**
   * Width and height are validated first. The mapping always assumes portrait orientation.
   */
  public void scanRegion(RectF scanRegionOfInterest) {
    Validate.validateScanRegion(scanRegionOfInterest.width(), "Width");
    Validate.validateScanRegion(scanRegionOfInterest.height(), "Height");
    this.scanRegionOfInterest = scanRegionOfInterest;
    prepareRegionOfInterest(Orientation.ORIENTATION_PORTRAIT);
  }

  public boolean shouldRunEdgeDetection() {
    return edgeDetection != null;
  }

  public void stopDispatchingFrames() {
    canProcessFrame.set(false);
  }

  public class ReceiptCameraListener extends BaseCameraListener {

    public FrameHandler frameHandler;
    public CameraFrameProcessor processor = new CameraFrameProcessor();

    @Override
    public boolean canReceiveFrame() {
      // A frame is accepted only when none is in progress, dispatching is allowed and the view is
      // RESUMED.
      return !isProcessingFrame.get() && canProcessFrame.get() && mCameraViewState == CameraViewState.RESUMED;
    }

    @Override
    public void onCameraFrame(@NonNull ICameraFrame frame) {
      // Checked again because canProcessFrame may have changed after canReceiveFrame approved the
      // frame.
      if (!canProcessFrame.get()) {
        frame.recycle();
        return;
      }

      if (processor != null) {
        isProcessingFrame.set(true);

        // The frame orientation is fixed to landscape-right whatever the device orientation.
        Orientation notLockedOrientation = Orientation.ORIENTATION_LANDSCAPE_RIGHT;

        frame.setOrientation(notLockedOrientation);

        // Falls back to the full frame if scanRegion was never called.
        if (regionOfInterest == null) {
          regionOfInterest = new RectF(0, 0, 1, 1);
        }

        frame.setVisiblePart(regionOfInterest);

        // Processing happens only if the native part initializes; the frame is recycled afterwards
        // either way.
        if (frame.initializeNativePart(0L)) {
          CameraFrameResult frameResult = null;
          try {
            // Exceptions are logged and leave frameResult null, so that path logs an error and
            // skips delivery.
            frameResult = processor.processCameraFrame(frame, getCameraSensorOrientation());
          } catch (Exception e) {
            Timberland.e(e);
          }

          if (frameResult != null) {
            // The handler is built once, from the first result, and kept. The 1080p scale is a
            // real division, so width 1080 gives 1.5 and width 1920 gives about 2.67.
            if (frameHandler == null) {
              Bitmap tmpFrame1080 = frameResult.frame1080p();
              if (tmpFrame1080 != null) {
                frameHandler = new FrameHandler1080(edgeDetection, listener,
                    tmpFrame1080.getWidth() / 720.0);
              } else {
                frameHandler = new FrameHandler720(edgeDetection, listener);
              }
            }

            // An interceptor takes precedence. The frame handler, blur tracking and listener
            // delivery are skipped while it is set.
            if (interceptor != null) {
              interceptor.onIntercept(frameResult);
            } else {
              frameHandler.processImage(frameResult);
              enqueue(frameResult);
            }
          } else {
            Timberland.e("unable to obtain camera frame results from processor.");
          }
        }

        // The frame is recycled before the busy flag clears, so a new frame is accepted only after
        // this one is released.
        frame.recycle();
        // Release the mutex and continue.
        isProcessingFrame.set(false);
      } else {

        // With no processor, frames are released without any processing.
        frame.recycle();
      }
    }

    /**
     * High-resolution frames are ignored.
     */
    @Override
    public void onHighResFrame(@NonNull ICameraFrame frame) {

    }

  }

}
