/*
 * Gives a recognizer callback that ignores result changes and completion and only logs recognizer
 * exceptions through Timberland. It parcels no state, so CREATOR rebuilds a fresh instance from an
 * empty parcel.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.microblink.core.ScanResults;
import com.microblink.core.internal.Timberland;

/**
 * A convenience {@link RecognizerCallback} that does nothing but log exceptions to {@link Timberland}.
 */
public class SimpleRecognizerCallback implements RecognizerCallback, Parcelable {

    @Override
    public void onRecognizerResultsChanged(@NonNull RecognizerResult value) {

    }

    @Override
    public void onRecognizerDone(@NonNull ScanResults results, @NonNull Media media) {

    }

    @Override
    public void onRecognizerException(@NonNull Throwable error) {
        // Errors are logged and not rethrown, so a subclass that must react to them has to
        // override this method.
        Timberland.e(error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, which matches createFromParcel reading nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<SimpleRecognizerCallback> CREATOR
            = new Parcelable.Creator<SimpleRecognizerCallback>() {
        public SimpleRecognizerCallback createFromParcel(Parcel in) {
            return new SimpleRecognizerCallback();
        }

        public SimpleRecognizerCallback[] newArray(int size) {
            return new SimpleRecognizerCallback[size];
        }
    };
}
