/*
 * Tracks whether a camera2 device has a torch and checks torch on/off requests against the flash
 * state in capture results. The characteristics callback records support, and setFlashMode writes
 * the wanted mode into a request builder. setTorch stores the wanted state and a callback, and
 * resets a result counter. While a callback is pending, each capture result either completes it
 * with true on a matching state, or with false after more than 30 results that do not match.
 * initialize, called by the constructor, creates the atomic fields that setTorch and
 * onCaptureResult rely on.
 */
package com.microblink.hardware.camera.camera2;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;

import com.microblink.reporting.TorchStateReporter;
import com.microblink.hardware.SuccessCallback;
import com.microblink.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A class encapsulating the torch functionality of a camera2 camera.
 */
@TargetApi(21)
public class TorchHandler {

    public boolean torchSupported;
    public AtomicBoolean torchEnabled;
    public AtomicInteger stateCheckCount;
    public AtomicReference<SuccessCallback> pendingCallback = new AtomicReference<SuccessCallback>(null);

    public TorchHandler() {
        torchSupported = false;
        initialize();
    }

    public void setFlashMode(CaptureRequest.Builder builder, boolean torchEnabled) {
        if (torchEnabled) {
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        } else {
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }
    }

    public boolean isTorchSupported() {
        return torchSupported;
    }

    /**
     * A missing FLASH_INFO_AVAILABLE value throws instead of falling back to a default, so support
     * is never silently assumed false; the resolved value is also reported.
     */
    public void onCameraCharacteristicsAvailable(CameraCharacteristics characteristics) {
        Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (flashAvailable == null) {
            throw new RuntimeException("Unable to obtain information about LED torch availability. This is a bug in device!");
        }
        this.torchSupported = flashAvailable.booleanValue();
        TorchStateReporter.getInstance().reportTorchSupported(torchSupported);
    }

    /**
     * Resetting the counter gives each request a fresh budget of results; a callback still pending
     * from an earlier request is replaced without being called.
     */
    public void setTorch(boolean activate, SuccessCallback callback) {
        torchEnabled.set(activate);
        pendingCallback.set(callback);
        stateCheckCount.set(0);
    }

    /**
     * Example: enabling is requested and the flash keeps reporting READY; results 1 to 30 leave
     * the callback pending, and the 31st makes checkCount 31, above 30, so the callback gets
     * false.
     */
    public void onCaptureResult(@NonNull TotalCaptureResult result) {
        if (pendingCallback.get() == null) {
            return;
        }
        int checkCount = stateCheckCount.incrementAndGet();
        Integer flashState = result.get(CaptureResult.FLASH_STATE);
        Log.d(this, "Torch state is {}", flashState);
        TorchStateReporter.getInstance().reportFlashState(flashState);
        // a missing flash state is treated like a ready (not firing) flash
        if (flashState == null || flashState == CaptureResult.FLASH_STATE_READY) {
            if (!torchEnabled.get()) {
                // getAndSet clears the pending callback before calling it, so later results return
                // early at the null check.
                pendingCallback.getAndSet(null).onOperationDone(true);
            } else {
                // give up after 30 results without the requested state
                if (checkCount > 30) {
                    // enabling torch failed
                    SuccessCallback callback = pendingCallback.getAndSet(null);
                    torchEnabled.set(true);
                    callback.onOperationDone(false);
                }
            }
        } else if (flashState == CaptureResult.FLASH_STATE_FIRED) {
            if (torchEnabled.get()) {
                pendingCallback.getAndSet(null).onOperationDone(true);
            } else {
                // give up after 30 results without the requested state
                if (checkCount > 30) {
                    // disabling torch failed
                    SuccessCallback callback = pendingCallback.getAndSet(null);
                    torchEnabled.set(false);
                    callback.onOperationDone(false);
                }
            }
        }
    }

    public void initialize() {
        torchEnabled = new AtomicBoolean(false);
        stateCheckCount = new AtomicInteger(0);
    }

}
