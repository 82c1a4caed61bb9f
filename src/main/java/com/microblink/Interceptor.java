package com.microblink;

import androidx.annotation.NonNull;

/**
 * Used to intercept frames from the camera stream.
 * <p/>
 * Interceptor also extends {@link Cancelable} so that the owner of Interceptor can cancel the Interceptor at some point
 */
public interface Interceptor extends Cancelable {

    /**
     * Alerts that new frame data is available to be intercepted.
     *
     * @param frameResult an object holding information about the camera frame that can be intercepted
     */
    void onIntercept(@NonNull CameraFrameResult frameResult);
}
