package com.microblink;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.hardware.camera.VideoResolutionPreset;
import com.microblink.hardware.orientation.Orientation;
import com.microblink.view.CameraAspectMode;

/**
 * Contains camera options.
 *
 * Use {@link #create()} to obtain an instance with default settings.
 */
public class CameraOptions implements Parcelable {

  /** Normalized scanning region inside the camera frame */
  @NonNull public final RectF scanRegion;
  /** Controls video resolution for CameraView. */
  @Nullable public final VideoResolutionPreset videoResolutionPreset;
  /** Controls camera aspect mode */
  @Nullable public final CameraAspectMode aspectMode;
  /** Whether the camera is optimized for scanning at close range. */
  public final boolean optimizeCameraForNearScan;

  /** Camera's orientation */
  @Nullable public final Orientation orientation;

  /** Creates camera options with the given settings. */
  public CameraOptions(
      @NonNull RectF scanRegion,
      @Nullable VideoResolutionPreset videoResolutionPreset,
      @Nullable CameraAspectMode aspectMode,
      boolean optimizeCameraForNearScan,
      @Nullable Orientation orientation) {
    // Stores the caller's RectF reference without copying it.
    this.scanRegion = scanRegion;
    this.videoResolutionPreset = videoResolutionPreset;
    this.aspectMode = aspectMode;
    this.optimizeCameraForNearScan = optimizeCameraForNearScan;
    this.orientation = orientation;
  }

  /** Creates a default instance of camera settings */
  @NonNull
  public static CameraOptions create() {
    // Full frame, normalized from (0,0) to (1,1), in portrait, with the remaining settings taken
    // from the two-argument create.
    return CameraOptions.create(new RectF(0f, 0f, 1f, 1f), com.microblink.hardware.orientation.Orientation.ORIENTATION_PORTRAIT);
  }

  /**
   * Create new camera options.
   *
   * @param scanRegion normalized scanning region
   * @param videoResolutionPreset video resolution preset
   * @param aspectMode camera aspect mode
   * @param optimizeCameraForNearScan whether to optimize the camera for near scanning
   * @param orientation camera's orientation
   * @return new instance of {@link CameraOptions} with provided settings
   *
   */
  @NonNull
  public static CameraOptions create(
          @NonNull RectF scanRegion,
          @Nullable VideoResolutionPreset videoResolutionPreset,
          @Nullable CameraAspectMode aspectMode,
          boolean optimizeCameraForNearScan,
          @Nullable com.microblink.hardware.orientation.Orientation orientation) {
    return new CameraOptions(
            scanRegion, videoResolutionPreset, aspectMode, optimizeCameraForNearScan, orientation);
  }


  /**
   * Create new camera options with default video resolution preset, aspect mode and near scan
   * optimization.
   *
   * @param scanRegion see {@link #scanRegion}
   * @param orientation camera's orientation
   * @return new instance of {@link CameraOptions} with provided settings
   *
   */
  @NonNull
  public static CameraOptions create(@NonNull RectF scanRegion, @NonNull com.microblink.hardware.orientation.Orientation orientation) {
    // Defaults: resolution from FrameCharacteristics, aspect fill, and near-scan optimization off.
    VideoResolutionPreset preset = FrameCharacteristics.defaultVideoResolution();
    return create(scanRegion, preset, CameraAspectMode.ASPECT_FILL, false, orientation);
  }

  /**
   * Get local view aspect mode
   *
   * @return {@link CameraAspectMode}
   *
   */
  @Nullable
  public CameraAspectMode aspectMode() {
    return aspectMode;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are set.
    return 0;
  }

  /**
   * @return value of {@link #optimizeCameraForNearScan}
   */
  public boolean optimizeCameraForNearScan() {
    return optimizeCameraForNearScan;
  }

  /**
   * Get the operating orientation of this scanning instance.
   *
   * @return camera's orientation
   *
   */
  @Nullable
  public Orientation orientation() {
    return orientation;
  }

  /**
   * Get the normalized RectF of scanning area inside captured camera frame.
   *
   * <p>Rectangle is a normalized {@link RectF} and all values are in range {@code [0, 1]}. If one
   * wants to interpret data inside this rectangle in terms of absolute pixels inside camera frames,
   * they should transform {@link #scanRegion} into absolute pixel rectangle.
   *
   * <p>Transformations which have to be made are following:
   * <ul>
   * <li>the minX and maxX should be multiplied with frame width</li>
   * <li>the minY and maxY should be multiplied with frame height</li>
   * </ul>
   *
   * @return RectF of scanning area inside captured camera frame.
   */
  @NonNull
  public RectF scanRegion() {
    // Returns the same mutable RectF held by these options, so changes by the caller are visible
    // here.
    return scanRegion;
  }

  @Override
  @NonNull
  public String toString() {
    return "CameraOptions{"
        + "scanRegion=" + scanRegion
        + ", videoResolutionPreset=" + videoResolutionPreset
        + ", aspectMode=" + aspectMode
        + ", optimizeCameraForNearScan=" + optimizeCameraForNearScan
        + ", orientation=" + orientation
        + '}';
  }

  @Nullable
  public VideoResolutionPreset videoResolutionPreset() {
    return videoResolutionPreset;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the read order in the Parcel constructor exactly. Adding a field
    // means changing both.
    dest.writeParcelable(this.scanRegion, flags);
    // Enums are written as ordinals, with -1 for null. Reordering enum constants changes how a
    // parcel decodes, and an out-of-range ordinal throws on read.
    dest.writeInt(this.videoResolutionPreset == null ? -1 : this.videoResolutionPreset.ordinal());
    dest.writeInt(this.aspectMode == null ? -1 : this.aspectMode.ordinal());
    // Written as 1 or 0. Any non-zero byte reads back as true.
    dest.writeByte(this.optimizeCameraForNearScan ? (byte) 1 : (byte) 0);
    dest.writeInt(this.orientation != null ? this.orientation.ordinal() : -1);
  }

  /**
   * Reads fields in the same order writeToParcel wrote them.
   */
  public CameraOptions(Parcel in) {
    this.scanRegion = in.readParcelable(RectF.class.getClassLoader());
    int tmpVideoResolutionPreset = in.readInt();
    this.videoResolutionPreset =
            tmpVideoResolutionPreset == -1
                    ? null
                    : VideoResolutionPreset.values()[tmpVideoResolutionPreset];
    int tmpAspectMode = in.readInt();
    this.aspectMode = tmpAspectMode == -1 ? null : CameraAspectMode.values()[tmpAspectMode];
    this.optimizeCameraForNearScan = in.readByte() != 0;
    int tmpOrientation = in.readInt();
    this.orientation = tmpOrientation == -1 ? null : Orientation.values()[tmpOrientation];
  }

  /**
   * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<CameraOptions> CREATOR =
          new Parcelable.Creator<CameraOptions>() {
            @Override
            public CameraOptions createFromParcel(Parcel source) {
              return new CameraOptions(source);
            }

            @Override
            public CameraOptions[] newArray(int size) {
              // The returned array holds only nulls.
              return new CameraOptions[size];
            }
          };
}
