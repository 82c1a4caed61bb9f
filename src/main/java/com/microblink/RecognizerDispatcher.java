package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.Timberland;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.services.summary.SummaryStats;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dispatches queued frames to the recognizer one at a time and finishes the scan session once
 * the dispatcher is shut down and all frames and detectors are done.
 */
public class RecognizerDispatcher implements RecognizeDataCallback, Cancelable {

  /**
   * Static, so every dispatcher instance shares it. It serializes dispatch, enqueue, cancel,
   * shutdown and the detector callbacks.
   */
  public static final Object lock = new Object();
  @NonNull public final Context context;
  @NonNull public final DispatcherOptions options;
  public final OnCompleteListener<BitmapResult> listener;
  public final RecognizerCallback callback;
  @Nullable public final MerchantDetector merchantDetector;
  @Nullable public final ProductDetector productDetector;
  public AtomicBoolean isShutdown = new AtomicBoolean(false);
  public AtomicBoolean isStarted = new AtomicBoolean(false);
  public AtomicBoolean isCancelled = new AtomicBoolean(false);
  public AtomicBoolean shouldDequeueFrame = new AtomicBoolean(false);
  public SummaryStats summaryStats = new SummaryStats();
  /**
   * Recognizer state. 0 is initial, 1 means a frame was handed off, 2 means idle and ready for the
   * next frame, 4 starts the OCR timer, 5 ends it, and 7 ends the session and freezes the state.
   */
  public int status = 0;
  /**
   * A detector counts as done for isFinished() only when its state is 1.
   */
  public AtomicInteger merchantDetectorState = new AtomicInteger();
  public AtomicInteger productDetectorState = new AtomicInteger();
  public CameraFrameQueue<BitmapResult> queue;

  public RecognizerDispatcher(
      @NonNull Context context,
      @NonNull DispatcherOptions options,
      @Nullable RecognizerCallback callback,
      @Nullable MerchantDetector merchantDetector,
      @Nullable ProductDetector productDetector,
      @NonNull OnCompleteListener<BitmapResult> listener) {
    // Keeps only the application context, not the caller's context.
    this.context = context.getApplicationContext();
    this.options = options;
    this.callback = callback;
    this.listener = listener;
    this.merchantDetector = merchantDetector;
    this.productDetector = productDetector;
    this.queue = options.queue();
  }

  /**
   * Recognizes at most one frame per call. When the queue is empty, the next enqueue() restarts
   * the cycle. Any exception goes to onRecognizerException(), which moves the state to 2 and tries
   * the next frame.
   */
  private void dispatch() {
    synchronized (lock) {
      try {
        // check whether we need to cancel everything
        if (isCancelled.get()) {
          queue.clear();
          return;
        }

        if (queue.isEmpty()) {
          shouldDequeueFrame.set(true);
          // it makes no sense to continue as there are no frames to process.
          // when a new frame comes, dispatch will restart processing
          return;
        }

        // Get the next frame to process from the queue
        summaryStats.incrementFrameCount();
        final BitmapResult result = queue.dequeue();

        // newly enqueued frames are not dispatched until this one has been recognized
        shouldDequeueFrame.set(false);
        // Update any listeners observing the OnCompleteListener about the frame
        listener.onComplete(result);

        onProcessStateChanged(1);

        // Alert the OCR engine of the new frame to process
        final OcrRecognizer recognizer = OcrRecognizerFactory.create(
            context, BlinkReceiptSdk.onDeviceOcr() ?
                1 :
                0);
        Recognizer.getInstance().recognize(
            result,
            new RecognizerOptions(recognizer)
                .walmartOcr(options.walmartOcr())
                .async(options.async()),
            this
        );
      } catch (Exception e) {
        onRecognizerException(new RecognizerException(e));
      }
    }
  }

  private void finishScanSession() {
    // Setting state 7 first makes isFinished() false from then on, so unless cancelled the session
    // finishes only once.
    onProcessStateChanged(7);

    if (productDetector != null) {
      productDetector.unObserve(productObserver);
    }

    if (merchantDetector != null) {
      merchantDetector.unObserve(merchantObserver);
    }
    Recognizer.getInstance().finishScan(summaryStats, status, callback);
  }

  private boolean isFinished() {

    // Finished only when shut down, the recognizer is idle or never ran, the queue is drained and
    // each present detector reports 1.
    return isShutdown()
        && (status == 2 || status == 0)
        && queue.isEmpty()
        && (merchantDetector == null || merchantDetectorState.get() == 1)
        && (productDetector == null || productDetectorState.get() == 1);
  }

  @Override
  public void cancel() {
    synchronized (lock) {
      // Once cancelled, all later state changes are ignored and the queue stays cleared.
      isCancelled.set(true);

      queue.clear();

      if (merchantDetector != null) {
        merchantDetector.unObserve(merchantObserver);
      }

      if (productDetector != null) {
        productDetector.unObserve(productObserver);
      }
    }
  }

  /**
   * Enqueue a frame for processing, if possible
   *
   * @param frames frames to process
   */
  public void enqueue(@NonNull BitmapResult... frames) {
    synchronized (lock) {
      // Frames are rejected after shutdown(), and the exception leaves the queue unchanged.
      if (isShutdown.get()) {
        throw new IllegalStateException("Cannot enqueue frames once dispatcher is shut down");
      }

      for (final BitmapResult bitmap : frames) {
        queue.enqueue(bitmap);
        // only dispatch directly when no frame is waiting to be recognized
        if (shouldDequeueFrame.get()) {
          dispatch();
        }
      }
    }
  }

  public boolean isShutdown() {
    return isShutdown.get();
  }

  @Override
  public void onBlurScoreChange(int averageContrast) {
    queue.blurScore(averageContrast);
  }

  @Override
  public void onProcessStateChanged(int recognizerState) {
    if (isCancelled.get()) {
      return;
    }

    if (status == 7) {
      return;
    }

    this.status = recognizerState;
    // Paired states 4 and 5 time the OCR step.
    if (this.status == 4) {
      summaryStats.startOcrTimer();
    }
    if (this.status == 5) {
      summaryStats.endOcrTimer();
    }

    // State 2 starts the next frame only if the recognizer is initialized.
    if (this.status == 2 && Recognizer.getInstance().initialized()) {
      // process queue next image
      dispatch();

      if (isFinished()) {
        finishScanSession();
      }
    }
  }

  @Override
  public void onRecognizerException(@NonNull RecognizerException exception) {
    Timberland.e(exception);

    summaryStats.stop();

    // A failed frame counts as done, so the queue keeps moving.
    onProcessStateChanged(2);

    // The exception reaches the callback only after shutdown.
    if (isShutdown.get() && callback != null) {
      callback.onRecognizerException(exception);
    }
  }

  @Override
  public void onRecognizerResult(@NonNull RecognizerResult recognizerResult) {
    if (callback != null) {
      callback.onRecognizerResultsChanged(recognizerResult);
    }
  }

  public boolean processingFrame() {
    synchronized (lock) {
      // Busy while the recognizer is neither idle nor initial, or frames remain queued.
      return (status != 2 && status != 0) || !queue.isEmpty();
    }
  }

  /**
   * Marks the dispatcher as shut down; the scan session finishes once all work is done.
   */
  public void shutdown() {
    synchronized (lock) {
      isShutdown.set(true);

      // Can finish right away if nothing is pending.
      if (isFinished()) {
        finishScanSession();
      }
    }
  }

  public void start() {
    synchronized (lock) {
      // Calling start() again has no effect. Enabling dequeue lets the first enqueue() dispatch
      // directly.
      if (!isStarted.get()) {
        // Subscribe to state changes
        if (merchantDetector != null) {
          merchantDetector.observeStateChange(merchantObserver);
        }
        if (productDetector != null) {
          productDetector.addObserver(productObserver);
        }

        summaryStats.start();
        isStarted.set(true);

        shouldDequeueFrame.set(true);
      }
    }
  }

  public int state() {
    synchronized (lock) {
      return status;
    }
  }

  public ProductDetector.Listener productObserver = new ProductDetector.Listener() {

    @Override
    public void onStateChange(int state) {
      synchronized (lock) {
        productDetectorState.set(state);
        // A detector finishing last can be what completes the session.
        if (isFinished()) {
          finishScanSession();
        }
      }
    }
  };

  public MerchantDetector.DetectorStateObserver merchantObserver =
      new MerchantDetector.DetectorStateObserver() {
        @Override
        public void onStateChange(int state) {
          synchronized (lock) {
            merchantDetectorState.set(state);
            if (isFinished()) {
              finishScanSession();
            }
          }
        }
      };
}
