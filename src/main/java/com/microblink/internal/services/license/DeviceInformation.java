package com.microblink.internal.services.license;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.util.AndroidException;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.microblink.hardware.camera.CameraSettings;
import com.microblink.hardware.camera.CameraType;
import com.microblink.hardware.camera.camera1.strategy.CameraStrategy;
import com.microblink.hardware.camera.camera1.strategy.factory.DefaultCameraStrategyFactory;
import com.microblink.hardware.camera.camera2.Camera2Utils;

/**
 * Class that holds information about the device SDK is currently running on.
 */
public class DeviceInformation {

    public String mDeviceModel;
    public String mDeviceName;
    public String mManufacturer;
    public String mAndroidRelease;
    public int mApiLevel;
    public boolean mAutofocusSupported;
    public boolean mCameraHasFlash;
    public String mChosenCameraStrategy;
    public int mScreenWidth;
    public int mScreenHeight;
    public boolean mCamera2NativelySupported = false;
    public Camera.Parameters mPreparedCameraParameters;

    /**
     * All values are collected here, and the constructor opens and releases the default camera, so
     * it blocks for as long as that takes.
     */
    public DeviceInformation(@NonNull final Context context) {
        mDeviceModel = Build.MODEL;
        mDeviceName = Build.DEVICE;
        mManufacturer = Build.MANUFACTURER;
        mAndroidRelease = Build.VERSION.RELEASE;
        mApiLevel = Build.VERSION.SDK_INT;

        mAutofocusSupported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        mCameraHasFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // Screen size must be read before the camera block, because the strategy picks its preview
        // size from these dimensions.
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        //noinspection deprecation
        mScreenWidth = display.getWidth();
        //noinspection deprecation
        mScreenHeight = display.getHeight();
        Camera camera = null;
        try {
            // Camera.open() takes the first back-facing camera and returns null when there is
            // none; the strategy and parameters then stay null and Camera2 is not checked.
            camera = Camera.open();
        } catch (Exception ignore) {
            // Any failure to open, including the camera being held by another app, records this
            // text in place of a strategy name.
            mChosenCameraStrategy = "Failed to open camera!";
            mPreparedCameraParameters = null;
        }
        if (camera != null) {
            final CameraStrategy cameraStrategy = new DefaultCameraStrategyFactory().createStrategy(context, camera, new CameraSettings());
            mChosenCameraStrategy = cameraStrategy.toString();
            final Camera.Size optimalPreviewSize = cameraStrategy.getOptimalPreviewSize(mScreenWidth, mScreenHeight, CameraType.CAMERA_BACKFACE);
            // Parameters are read while the camera is still open; the preview size is written only
            // to this copy and never applied to the camera.
            mPreparedCameraParameters = camera.getParameters();
            mPreparedCameraParameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
            // Released as soon as the parameters are copied; nothing later in this constructor
            // uses the handle.
            camera.release();
            // check Camera2
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    // A camera access error from the query is reported as not supported rather
                    // than failing construction.
                    mCamera2NativelySupported = Camera2Utils.isCamera2NativelySupported(context, CameraType.CAMERA_BACKFACE);
                } catch (AndroidException e) {
                    mCamera2NativelySupported = false;
                }
            }
        }
    }

    /**
     * Returns the model of device. Value can be set to model number, model name or empty.
     */
    public String getDeviceModel() {
        return mDeviceModel;
    }

    /**
     * Returns the name of the industrial design of the device.
     */
    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * Determines the manufacturer of the product or the hardware provider.
     */
    public String getManufacturer() {
        return mManufacturer;
    }

    /**
     * Returns the user-visible version string.
     */
    public String getAndroidRelease() {
        return mAndroidRelease;
    }

    /**
     * Returns SDK version for the software currently running on this hardware device.
     */
    public int getApiLevel() {
        return mApiLevel;
    }

    /**
     * Returns true if device supports autofocus.
     */
    public boolean isAutofocusSupported() {
        return mAutofocusSupported;
    }

    /**
     * Returns true if device camera supports flash feature.
     */
    public boolean isCameraHasFlash() {
        return mCameraHasFlash;
    }

    /**
     * Returns information about which strategy will the SDK choose for camera frame acquisition.
     */
    public String getChosenCameraStrategy() {
        return mChosenCameraStrategy;
    }

    /**
     * Returns device screen width expressed in pixels.
     */
    public int getScreenWidth() {
        return mScreenWidth;
    }

    /**
     * Returns device screen height expressed in pixels.
     */
    public int getScreenHeight() {
        return mScreenHeight;
    }

    /**
     * Returns information whether the back facing camera natively supports Camera2 api or not.
     */
    public boolean isCamera2NativelySupported() {
        return mCamera2NativelySupported;
    }

    /**
     * An instance of Camera.Parameters to be used by DeviceInfo class. This camera parameters
     * are already prepared (the preview size is set according to the optimal value from the chosen camera strategy).
     */
    public Camera.Parameters getPreparedCameraParameters() {
        return mPreparedCameraParameters;
    }
}
