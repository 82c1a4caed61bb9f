/*
 * Preview height presets that can be passed in a Parcel.
 */
package com.microblink.hardware.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Preferred height of the camera preview frames.
 */
public enum VideoResolutionPreset implements Parcelable {
    VIDEO_RESOLUTION_480p(480),
    VIDEO_RESOLUTION_720p(720),
    VIDEO_RESOLUTION_1080p(1080);

    /** Wanted length of the short side of a frame, in pixels. */
    public final int height;

    VideoResolutionPreset(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so reordering or inserting constants changes what
        // previously parceled values read back as.
        dest.writeInt(ordinal());
    }

    public static final Parcelable.Creator<VideoResolutionPreset> CREATOR = new Parcelable.Creator<VideoResolutionPreset>() {
        @Override
        public VideoResolutionPreset createFromParcel(Parcel source) {
            // Maps the stored ordinal back through values(); e.g. 1 reads back as
            // VIDEO_RESOLUTION_720p.
            return values()[source.readInt()];
        }

        @Override
        public VideoResolutionPreset[] newArray(int size) {
            return new VideoResolutionPreset[size];
        }
    };
}
