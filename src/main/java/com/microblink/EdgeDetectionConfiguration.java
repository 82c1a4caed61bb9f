package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Settings for edge and blur detection; all fields are final, and the object can be written to a
 * Parcel.
 */
public final class EdgeDetectionConfiguration implements Parcelable {
    public static final int MINIMUM_BLUR_SCORE = 40;
    public static final int DEFAULT_FRAME_FREQUENCY = 6;
    public static final int DEFAULT_EDGE_CONTENT_THRESHOLD = 80;
    public static final int DEFAULT_FRAMES_WITH_NO_EDGE_LIMIT = 10;
    public static final int DEFAULT_FRAMES_ABOVE_MIN_CONTENT_THRESHOLD_LIMIT = 2;
    /**
     * Content percentage an edged frame must reach; defaults to 80.
     */
    public final float edgeContentThreshold;
    /**
     * Minimum value for blur detection
     */
    public final int minimumBlurScore;

    /**
     * Number of frames between blur detection calls
     */
    public final int frameFrequency;
    /**
     * The limit of frames without edges
     */
    public final int framesWithNoEdgesThreshold;
    /**
     * The limit of frames which have edges but have 'edgeContentThreshold' too low
     */
    public final int framesAboveThresholdLimit;

    public EdgeDetectionConfiguration() {
        // Arguments follow the main constructor's order, not the order the constants are declared
        // in. The int 80 is widened to the float threshold.
        this(
                DEFAULT_FRAME_FREQUENCY,
                DEFAULT_EDGE_CONTENT_THRESHOLD,
                DEFAULT_FRAMES_WITH_NO_EDGE_LIMIT,
                DEFAULT_FRAMES_ABOVE_MIN_CONTENT_THRESHOLD_LIMIT,
                MINIMUM_BLUR_SCORE
        );
    }

    /**
     * @param frameFrequency             Number of frames between blur detection calls
     * @param edgeContentThreshold       Percentage threshold of consecutive frames with detected edges that contain content
     * @param framesWithNoEdgesThreshold Maximum number of frames between two frames containing edges in order for image to be determined as having edges
     * @param framesAboveThresholdLimit  The maximum number of frames in a row which are above the 'edgeContentThreshold'
     * @param minimumBlurScore           The minimum value for blur detection {@link #MINIMUM_BLUR_SCORE}
     */
    public EdgeDetectionConfiguration(
            int frameFrequency,
            float edgeContentThreshold,
            int framesWithNoEdgesThreshold,
            int framesAboveThresholdLimit,
            int minimumBlurScore
    ) {
        // This explicit super() only reaches Object and has no effect.
        super();
        this.frameFrequency = frameFrequency;
        this.edgeContentThreshold = edgeContentThreshold;
        this.framesWithNoEdgesThreshold = framesWithNoEdgesThreshold;
        this.framesAboveThresholdLimit = framesAboveThresholdLimit;
        this.minimumBlurScore = minimumBlurScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Types go int, float, int, int, int. The Parcel constructor must read the same types in
        // the same order, or values come back with their bits reinterpreted.
        parcel.writeInt(frameFrequency);
        parcel.writeFloat(edgeContentThreshold);
        parcel.writeInt(framesWithNoEdgesThreshold);
        parcel.writeInt(framesAboveThresholdLimit);
        parcel.writeInt(minimumBlurScore);

    }

    /**
     * Gets the percentage threshold
     *
     * @return percentage threshold
     */
    public float edgeContentThreshold() {
        return edgeContentThreshold;
    }

    public int frameFrequency() {
        return frameFrequency;
    }

    /**
     * The limit of frames which have edges but have 'edgeContentThreshold' too low
     *
     * @return The limit of frames which have edges but have 'edgeContentThreshold' too low
     */
    public int framesAboveThresholdLimit() {
        return framesAboveThresholdLimit;
    }

    /**
     * The limit for frames with no edges
     *
     * @return limit of frames with no edges
     */
    public int framesWithNoEdgesLimit() {
        // Returns framesWithNoEdgesThreshold; the accessor and field names differ but refer to the
        // same value.
        return framesWithNoEdgesThreshold;
    }

    public int minimumBlurScore() {
        return minimumBlurScore;
    }

    @Override
    public String toString() {
        return "EdgeDetectionConfiguration{" +
                "frameFrequency=" + frameFrequency +
                ", edgeContentThreshold=" + edgeContentThreshold +
                ", framesWithNoEdgesThreshold=" + framesWithNoEdgesThreshold +
                ", framesAboveThresholdLimit=" + framesAboveThresholdLimit +
                ", minimumBlurScore=" + minimumBlurScore +
                '}';
    }

    /**
     * Mirror of writeToParcel; when a field is added, change both together.
     */
    public EdgeDetectionConfiguration(@NonNull Parcel parcel) {
        this.frameFrequency = parcel.readInt();
        this.edgeContentThreshold = parcel.readFloat();
        this.framesWithNoEdgesThreshold = parcel.readInt();
        this.framesAboveThresholdLimit = parcel.readInt();
        this.minimumBlurScore = parcel.readInt();
    }

    public static final Parcelable.Creator<EdgeDetectionConfiguration> CREATOR = new Parcelable.Creator<EdgeDetectionConfiguration>() {
        @Override
        public EdgeDetectionConfiguration createFromParcel(Parcel in) {
            return new EdgeDetectionConfiguration(in);
        }

        @Override
        public EdgeDetectionConfiguration[] newArray(int size) {
            return new EdgeDetectionConfiguration[size];
        }
    };
}
