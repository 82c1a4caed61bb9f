/*
 * Mutable Gson snapshot of hardware and camera facts, serialized with camelCase keys as the
 * device_info part of a Device. The constructor copies twelve values from a DeviceInformation.
 * Five processor fields are filled afterwards through chained setters that each return this, as
 * LicenseeServiceImpl does when it builds the request. Every field is public, so any holder can
 * overwrite it after construction.
 */
package com.microblink.internal.services.license;

import android.hardware.Camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "WeakerAccess"})
public class DeviceInfo {

    @SerializedName("deviceModel")
    public String deviceModel;

    @SerializedName("deviceName")
    public String deviceName;

    @SerializedName("manufacturer")
    public String manufacturer;

    @SerializedName("androidRelease")
    public String androidRelease;

    @SerializedName("apiLevel")
    public int apiLevel;

    @SerializedName("autofocusSupported")
    public boolean autofocusSupported;

    @SerializedName("cameraHasFlash")
    public boolean cameraHasFlash;

    @SerializedName("chosenCameraStrategy")
    public String chosenCameraStrategy;

    @SerializedName("screenWidth")
    public int screenWidth;

    @SerializedName("screenHeight")
    public int screenHeight;

    // Null when DeviceInformation failed to open a camera; otherwise it holds the camera
    // parameters with the preview size already set by the chosen strategy.
    @SerializedName("preparedCameraParameters")
    public Camera.Parameters preparedCameraParameters;

    @SerializedName("camera2NativelySupported")
    public boolean camera2NativelySupported = false;

    @SerializedName("processorABI")
    public String processorABI;

    @SerializedName("maxCPUFrequency")
    public int maxCPUFrequency;

    // Stays -1 until cpuPowerIndex(...) is called, unlike the other processor fields, which
    // default to 0, false or null.
    @SerializedName("cpuPowerIndex")
    public float cpuPowerIndex = -1;

    @SerializedName("processorCompatible")
    public boolean processorCompatible;

    @SerializedName("numberOfCores")
    public int numberOfCores;

    // Copies only the DeviceInformation values. processorABI, maxCPUFrequency, numberOfCores,
    // processorCompatible and cpuPowerIndex keep their defaults (null, 0, 0, false, -1) until the
    // matching setter runs.
    public DeviceInfo(@NonNull final DeviceInformation deviceInformation) {
        deviceModel = deviceInformation.getDeviceModel();
        deviceName = deviceInformation.getDeviceName();
        manufacturer = deviceInformation.getManufacturer();
        androidRelease = deviceInformation.getAndroidRelease();
        apiLevel = deviceInformation.getApiLevel();
        autofocusSupported = deviceInformation.isAutofocusSupported();
        cameraHasFlash = deviceInformation.isCameraHasFlash();
        chosenCameraStrategy = deviceInformation.getChosenCameraStrategy();
        screenHeight = deviceInformation.getScreenHeight();
        screenWidth = deviceInformation.getScreenWidth();
        camera2NativelySupported = deviceInformation.isCamera2NativelySupported();
        preparedCameraParameters = deviceInformation.getPreparedCameraParameters();
    }

    // Each fluent setter writes one field and returns the same instance, so the chain can run in
    // any order, e.g. new DeviceInfo(info).numberOfCores(8).cpuPowerIndex(1.5f).
    @NonNull
    public DeviceInfo cpuPowerIndex(final float cpuPowerIndex) {
        this.cpuPowerIndex = cpuPowerIndex;
        return this;
    }

    @NonNull
    public DeviceInfo maxCPUFrequency(final int maxCPUFrequency) {
        this.maxCPUFrequency = maxCPUFrequency;
        return this;
    }

    @NonNull
    public DeviceInfo numberOfCores(final int numberOfCores) {
        this.numberOfCores = numberOfCores;
        return this;
    }

    @NonNull
    public DeviceInfo processorABI(@Nullable final String processorABI) {
        this.processorABI = processorABI;
        return this;
    }

    @NonNull
    public DeviceInfo processorCompatible(final boolean processorCompatible) {
        this.processorCompatible = processorCompatible;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // Gives 512 characters of room beyond the prefix because this text includes the whole
        // Camera.Parameters string.
        final StringBuilder sb = new StringBuilder("DeviceInfo{".length() + 512);
        sb.append("DeviceInfo{");
        sb.append("deviceModel='").append(deviceModel).append('\'');
        sb.append(", deviceName='").append(deviceName).append('\'');
        sb.append(", manufacturer='").append(manufacturer).append('\'');
        sb.append(", androidRelease='").append(androidRelease).append('\'');
        sb.append(", apiLevel=").append(apiLevel);
        sb.append(", autofocusSupported=").append(autofocusSupported);
        sb.append(", cameraHasFlash=").append(cameraHasFlash);
        sb.append(", chosenCameraStrategy='").append(chosenCameraStrategy).append('\'');
        sb.append(", screenWidth=").append(screenWidth);
        sb.append(", screenHeight=").append(screenHeight);
        sb.append(", camera2NativelySupported=").append(camera2NativelySupported);
        sb.append(", processorABI='").append(processorABI).append('\'');
        sb.append(", numberOfCores=").append(numberOfCores);
        sb.append(", maxCPUFrequency=").append(maxCPUFrequency);
        sb.append(", cpuPowerIndex=").append(cpuPowerIndex);
        sb.append(", processorCompatible=").append(processorCompatible);
        // Appends Camera.Parameters through its own toString, or the text null when no camera was
        // opened.
        sb.append(", preparedCameraParameters=").append(preparedCameraParameters);
        sb.append('}');
        return sb.toString();
    }
}
