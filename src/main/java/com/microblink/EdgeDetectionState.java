/*
 * Wraps one of four int codes, named for being above or below a threshold and for reaching a
 * consecutive above or below limit. The code travels through a Parcel as a single int.
 * stateForValue maps a raw value to its constant and throws for anything outside 0 to 3. The
 * Parcel constructor goes through that check, while the public int constructor stores its argument
 * as given.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EdgeDetectionState implements Parcelable {
    public static final int ABOVE_THRESHOLD = 0;
    public static final int BELOW_THRESHOLD = 1;
    public static final int CONSECUTIVE_ABOVE_THRESHOLD_LIMIT_REACHED = 2;
    public static final int CONSECUTIVE_BELOW_THRESHOLD_LIMIT_REACHED = 3;

    /**
     * SOURCE retention means only lint enforces these four values; nothing checks them at runtime.
     */
    @IntDef({
            ABOVE_THRESHOLD,
            BELOW_THRESHOLD,
            CONSECUTIVE_ABOVE_THRESHOLD_LIMIT_REACHED,
            CONSECUTIVE_BELOW_THRESHOLD_LIMIT_REACHED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface DetectionState {

    }

    public final int state;

    public static final Parcelable.Creator<EdgeDetectionState> CREATOR = new Parcelable.Creator<EdgeDetectionState>() {
        @Override
        public EdgeDetectionState createFromParcel(Parcel in) {
            return new EdgeDetectionState(in);
        }

        @Override
        public EdgeDetectionState[] newArray(int size) {
            return new EdgeDetectionState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw code; the Parcel constructor reads it back through stateForValue.
        dest.writeInt(state);
    }

    @NonNull
    @Override
    public String toString() {
        return "EdgeDetectionState{" +
                "state=" + state +
                '}';
    }

    @DetectionState
    public int state() {
        return state;
    }

    /**
     * No range check here; an int such as 9 is stored as is.
     */
    public EdgeDetectionState(@DetectionState final int state) {
        this.state = state;
    }

    public EdgeDetectionState(Parcel parcel) {
        // A parcel holding a value outside 0 to 3, e.g. 7, makes this throw
        // IllegalArgumentException instead of producing an unknown state.
        this.state = stateForValue(parcel.readInt());
    }

    @DetectionState
    public static int stateForValue(final int nativeValue) {
        // The raw values equal the constants, so for 0 to 3 the switch returns its input
        // unchanged; its real effect is rejecting every other value.
        switch (nativeValue) {
            case 0:
                return ABOVE_THRESHOLD;
            case 1:
                return BELOW_THRESHOLD;
            case 2:
                return CONSECUTIVE_ABOVE_THRESHOLD_LIMIT_REACHED;
            case 3:
                return CONSECUTIVE_BELOW_THRESHOLD_LIMIT_REACHED;
            default:
                throw new IllegalArgumentException();
        }
    }
}
