package com.microblink;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.microblink.hardware.camera.VideoResolutionPreset;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Settings for storing scanning frames: compression format and quality, whether frames are stored
 * and where, and the video resolution preset. Instances come from the builder or from a parcel.
 */
public final class FrameCharacteristics implements Parcelable {
    public static final int DEFAULT_COMPRESSION_QUALITY = 100;

    /**
     * Extensions returned by toExtension; FrameExtension limits annotated strings to these three.
     */
    public static final String JPEG = ".jpg";

    public static final String PNG = ".png";

    public static final String WEBP = ".webp";

    /**
     * Creator required for a parcelable object.
     */
    @NonNull
    public static final Creator<FrameCharacteristics> CREATOR = new Creator<FrameCharacteristics>() {
        @Override
        public FrameCharacteristics createFromParcel(Parcel in) {
            return new FrameCharacteristics(in);
        }

        @Override
        public FrameCharacteristics[] newArray(int size) {
            return new FrameCharacteristics[size];
        }
    };

    /**
     * The 0..100 range is checked only when built from a Builder; the parcel constructor takes
     * whatever int it reads.
     */
    @IntRange(from = 0, to = 100)
    public int compressionQuality = DEFAULT_COMPRESSION_QUALITY;

    public boolean storeFrames;

    public boolean useExternalStorage;

    /**
     * Field initializers run before either constructor body, so builder or parcel values replace
     * these defaults.
     */
    public Bitmap.CompressFormat compressFormat = defaultCompressFormat();

    public VideoResolutionPreset videoResolutionPreset;

    /**
     * Constructor.
     *
     * @param builder the builder object
     */
    private FrameCharacteristics(@NonNull Builder builder) {
        compressionQuality = builder.compressionQuality;
        storeFrames = builder.storeFrames;
        useExternalStorage = builder.useExternalStorage;
        compressFormat = builder.compressFormat;
        videoResolutionPreset = builder.videoResolutionPreset;
        // A null preset falls back to 720p, while a null format is rejected below.
        if (videoResolutionPreset == null) {
            videoResolutionPreset = defaultVideoResolution();
        }

        // Checks run after every field is assigned, so a rejected builder never yields an
        // instance.
        if (compressFormat == null) {
            throw new IllegalArgumentException("compress format must be provided");
        }

        if (compressionQuality < 0 || compressionQuality > 100) {
            throw new IllegalArgumentException("quality must be 0..100");
        }
    }

    public static @NonNull
    Bitmap.CompressFormat defaultCompressFormat() {
        return Bitmap.CompressFormat.JPEG;
    }

    public static @NonNull
    VideoResolutionPreset defaultVideoResolution() {
        return VideoResolutionPreset.VIDEO_RESOLUTION_720p;
    }

    /**
     * Construct a new builder for {@link FrameCharacteristics}.
     *
     * @return a new builder for {@link FrameCharacteristics}.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Construct from the data stored in the parcel.
     *
     * @param in The parcel with the data needed to construct the object
     */
    public FrameCharacteristics(@NonNull Parcel in) {
        // Read order must match writeToParcel exactly: int, two bytes, parcelable, string.
        // Changing one side without the other corrupts every field after the change.
        compressionQuality = in.readInt();

        // Booleans travel as bytes 1/0, and any non-zero byte reads as true.
        storeFrames = in.readByte() != 0;
        useExternalStorage = in.readByte() != 0;
        videoResolutionPreset = in.readParcelable(VideoResolutionPreset.class.getClassLoader());
        // valueOf throws on a null or unknown name. writeToParcel never writes null because it
        // falls back to the JPEG name.
        compressFormat = Bitmap.CompressFormat.valueOf(in.readString());
    }

    /**
     * Returns the {@link Bitmap.CompressFormat} set. If not set, null is returned.
     */
    public @Nullable
    Bitmap.CompressFormat compressFormat() {
        return compressFormat;
    }

    /**
     * Returns the compression quality.
     *
     * @return the compression quality in range 0 to 100.
     */
    @IntRange(from = 0, to = 100)
    public int compressionQuality() {
        return compressionQuality;
    }

    /**
     * Not used.
     *
     * @return describe contents flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Whether storing frames to external storage was enabled.
     */
    public boolean externalStorage() {
        return useExternalStorage;
    }

    /**
     * Whether frames should be dumped from scanning session.
     */
    public boolean storeFrames() {
        return storeFrames;
    }

    /**
     * Return the file extension for set {@link Bitmap.CompressFormat}.
     *
     * @return the file extension for set {@link Bitmap.CompressFormat}.
     */
    public @NonNull
    String toExtension() {
        // A null format and any enum constant not listed here both map to ".jpg".
        if (compressFormat != null) {
            switch (compressFormat) {
                case PNG:
                    return PNG;

                case WEBP:
                    return WEBP;

                case JPEG:
                default:
                    return JPEG;
            }
        }
        return JPEG;
    }

    @Override
    public String toString() {
        return "FrameCharacteristics{" +
                "compressionQuality=" + compressionQuality +
                ", storeFrames=" + storeFrames +
                ", useExternalStorage=" + useExternalStorage +
                ", compressFormat=" + compressFormat +
                ", videoResolutionPreset=" + videoResolutionPreset +
                '}';
    }

    /**
     * Return the video resolution set to be used during recording.
     */
    public @Nullable
    VideoResolutionPreset videoResolutionPreset() {
        return videoResolutionPreset;
    }

    /**
     * Write the data from the object to the parcel for later regeneration.
     *
     * @param dest  the parcel of where to write object data to
     * @param flags additional flags for parcelable
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(compressionQuality);

        dest.writeByte((byte) (storeFrames ? 1 : 0));
        dest.writeByte((byte) (useExternalStorage ? 1 : 0));
        dest.writeParcelable(videoResolutionPreset, flags);
        // The enum name is written so that valueOf in the parcel constructor can restore it.
        String defaultFormat = defaultCompressFormat().toString();
        dest.writeString(compressFormat != null ? compressFormat.toString() : defaultFormat);
    }

    /**
     * Source retention: lint checks only, with nothing kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({JPEG, PNG, WEBP})
    public @interface FrameExtension {
    }

    /**
     * Builder class for {@link FrameCharacteristics} objects.
     */
    @SuppressWarnings("unused")
    public static final class Builder {
        /**
         * Frames compression quality set. Value should be between 0 - 100.
         */
        public int compressionQuality = DEFAULT_COMPRESSION_QUALITY;

        /**
         * Whether frames should be dumped from scanning session.
         */
        public boolean storeFrames;

        /**
         * Whether frames should be stored to external storage.
         */
        public boolean useExternalStorage;

        /**
         * Defaults match the outer class, so build() succeeds unless a setter passes null.
         */
        public Bitmap.CompressFormat compressFormat = defaultCompressFormat();

        public VideoResolutionPreset videoResolutionPreset = defaultVideoResolution();

        /**
         * Construct the {@link FrameCharacteristics} object.
         *
         * @return the {@link FrameCharacteristics} object.
         */
        public @NonNull
        FrameCharacteristics build() {
            // Throws IllegalArgumentException for a null format or a quality outside 0..100.
            return new FrameCharacteristics(this);
        }

        /**
         * Set the {@link Bitmap.CompressFormat} to use. Default use {@link
         * Bitmap.CompressFormat#JPEG}.
         *
         * @param compressFormat the format used when producing the image file
         */
        public @NonNull
        Builder compressFormat(@NonNull Bitmap.CompressFormat compressFormat) {
            // A null passed here is not rejected until build().
            this.compressFormat = compressFormat;
            return this;
        }

        /**
         * Compression quality when producing the image file.
         *
         * @param quality quality option is should be 0..100.
         * @return a reference to this builder for call chaining.
         */
        public @NonNull
        Builder compressionQuality(@IntRange(from = 0, to = 100) int quality) {
            // Not validated here; an out-of-range value makes build() throw.
            compressionQuality = quality;
            return this;
        }

        /**
         * Whether storing frames to external storage.
         */
        public @NonNull
        Builder externalStorage(boolean flag) {
            useExternalStorage = flag;
            return this;
        }

        /**
         * Whether frames should be dumped from scanning session.
         */
        public @NonNull
        Builder storeFrames(boolean flag) {
            storeFrames = flag;
            return this;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "compressionQuality=" + compressionQuality +
                    ", storeFrames=" + storeFrames +
                    ", useExternalStorage=" + useExternalStorage +
                    ", compressFormat=" + compressFormat +
                    ", videoResolutionPreset=" + videoResolutionPreset +
                    '}';
        }

        /**
         * Set the video resolution used during recording. Default
         * is {@link VideoResolutionPreset#VIDEO_RESOLUTION_720p}.
         *
         * @param videoResolutionPreset {@link VideoResolutionPreset}
         */
        public @NonNull
        Builder videoResolutionPreset(@NonNull VideoResolutionPreset videoResolutionPreset) {
            // A null passed here becomes 720p on build().
            this.videoResolutionPreset = videoResolutionPreset;
            return this;
        }
    }
}
