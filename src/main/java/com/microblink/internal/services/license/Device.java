/*
 * Immutable Gson payload describing the calling device, nested inside a Licensee when a license is
 * checked. Each field maps to a snake_case JSON key and may be null; LicenseeServiceImpl, for one,
 * passes null for location. The constructor stores its arguments unchanged, and toString nests the
 * DeviceInfo's own text.
 */
package com.microblink.internal.services.license;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"WeakerAccess"})
public final class Device {

    @SerializedName("type")
    @Nullable
    public final String type;

    @SerializedName("location")
    @Nullable
    public final String location;

    @SerializedName("idfv")
    @Nullable
    public final String idfv;

    @SerializedName("operating_system")
    @Nullable
    public final String os;

    @SerializedName("sdk_version")
    @Nullable
    public final String sdkVersion;

    @SerializedName("device_info")
    @Nullable
    public final DeviceInfo deviceInfo;

    public Device(@Nullable final String type,
           @Nullable final String location,
           @Nullable final String idfv,
           @Nullable final String os,
           @Nullable final String sdkVersion,
           @Nullable final DeviceInfo deviceInfo) {
        this.type = type;
        this.location = location;
        this.idfv = idfv;
        this.os = os;
        this.sdkVersion = sdkVersion;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public String toString() {

        // The initial capacity is the prefix length plus 128 characters; the builder grows if the
        // fields are longer.
        final StringBuilder sb = new StringBuilder("Device{".length() + 128);
        sb.append("Device{");
        sb.append("type='").append(type).append('\'');
        sb.append(", location='").append(location).append('\'');
        sb.append(", idfv='").append(idfv).append('\'');
        sb.append(", os='").append(os).append('\'');
        sb.append(", sdkVersion='").append(sdkVersion).append('\'');
        // No quotes here, so a null deviceInfo prints as null and any other value prints as its
        // full DeviceInfo{...} text.
        sb.append(", deviceInfo=").append(deviceInfo);
        sb.append('}');
        return sb.toString();
    }
}
