package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A frame to recognize: its bitmap with the facts gathered about it.
 */
public interface BitmapResult extends RecognizerResult {

    @NonNull Bitmap bitmap();

    int blurScore();

    long creationDateTime();

    long duration();

    @Nullable EdgeDetection edgeDetection();

    void edgeDetection(@NonNull EdgeDetection edgeDetection);

    long frameId();

    @NonNull CameraOrientation orientation();

    void start();

    void stop();
}
