/*
 * Supplies a camera recognizer callback whose every event method is empty, so a subclass overrides
 * only the events it needs. It is also Parcelable without any state: writeToParcel writes nothing
 * and CREATOR answers each read with a new instance, so parceling and unparceling give back an
 * equivalent no-op callback.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.microblink.core.ScanResults;

import java.io.File;

/**
 * A convenience {@link CameraRecognizerCallback} that does nothing.
 */
public class SimpleCameraRecognizerCallback implements CameraRecognizerCallback, Parcelable {

    public static final String TAG = "SimpleRecognizerCallback";

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPreviewStarted() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPreviewStopped() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPermissionDenied() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onException(@NonNull Throwable error) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRecognizerResultsChanged(@NonNull RecognizerResult result) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRecognizerDone(@NonNull ScanResults results, @NonNull Media media) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRecognizerException(@NonNull Throwable error) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfirmPicture(@NonNull File fileToConfirm) {

    }

    @Override
    public int describeContents() {
        // Zero flags that the parcel carries no file descriptors or other special objects.
        return 0;
    }

    /**
     * Writes nothing because the class has no fields; any field added here must be read back in
     * the same order in createFromParcel.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<SimpleCameraRecognizerCallback> CREATOR
            = new Parcelable.Creator<SimpleCameraRecognizerCallback>() {
        public SimpleCameraRecognizerCallback createFromParcel(Parcel in) {
            return new SimpleCameraRecognizerCallback();
        }

        // Android uses this to size arrays of parceled callbacks; every slot starts out null.
        public SimpleCameraRecognizerCallback[] newArray(int size) {
            return new SimpleCameraRecognizerCallback[size];
        }
    };
}
