package com.microblink;

import androidx.annotation.NonNull;

/**
 * Receives the picture {@link RecognizerView#takePicture(CameraCaptureListener)} took.
 */
public interface CameraCaptureListener {

    void onCaptured(@NonNull TakePictureResult result);

    void onException(@NonNull Throwable error);
}
