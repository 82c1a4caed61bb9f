package com.microblink.hardware.camera;

import androidx.annotation.NonNull;

/**
 * Settings the camera view opens and configures the camera with. The view fills them in
 * {@code prepareCameraSettings} before the camera is opened.
 */
public class CameraSettings {

    @NonNull
    public CameraType cameraType = CameraType.CAMERA_BACKFACE;
    @NonNull
    public VideoResolutionPreset videoResolutionPreset = VideoResolutionPreset.VIDEO_RESOLUTION_720p;
    /** Prefer macro focus, for documents held close to the lens. */
    public boolean optimizeCameraForNearScan = false;
    /** Samsung devices get the camera1 API when set. */
    public boolean preferCamera1ForSamsungDevices = true;
    /** Preview sizes with fewer pixels than this are never chosen. */
    public int minAllowedVideoResolution = 0;

    public void setCameraType(@NonNull CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public void setVideoResolutionPreset(@NonNull VideoResolutionPreset videoResolutionPreset) {
        this.videoResolutionPreset = videoResolutionPreset;
    }

    public void setOptimizeCameraForNearScan(boolean optimizeCameraForNearScan) {
        this.optimizeCameraForNearScan = optimizeCameraForNearScan;
    }

    public void setPreferCamera1ForSamsungDevices(boolean preferCamera1ForSamsungDevices) {
        this.preferCamera1ForSamsungDevices = preferCamera1ForSamsungDevices;
    }

    public void setMinAllowedVideoResolution(int minAllowedVideoResolution) {
        this.minAllowedVideoResolution = minAllowedVideoResolution;
    }
}
