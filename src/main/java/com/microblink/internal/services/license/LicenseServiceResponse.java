/*
 * Gson target for the license endpoint's reply, adding a device record to what ServiceResponse
 * holds. LicenseeServiceImpl reads success() and token() from the inherited part and id() from
 * here. A missing id in the JSON leaves the primitive at 0, and missing strings stay null.
 */
package com.microblink.internal.services.license;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.services.ServiceResponse;

@SuppressWarnings({"WeakerAccess"})
public class LicenseServiceResponse extends ServiceResponse {

    @SerializedName("id")
    public int id;

    @SerializedName("device_type")
    public String deviceType;

    @SerializedName("last_location")
    public String lastLocation;

    @SerializedName("idfv")
    public String idfv;

    @SerializedName("operating_system")
    public String os;

    @SerializedName("device_name")
    public String deviceName;

    @SerializedName("sdk_version")
    public String sdkVersion;

    /**
     * Returns the id from the license response
     */
    public int id() {
        // Returns the same value as the public field. LicenseeServiceImpl pairs it with the token
        // to build the stored AccessToken.
        return this.id;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the fields declared in this class; the inherited ServiceResponse state is
        // not included.
        final StringBuilder sb = new StringBuilder("LicenseServiceResponse{".length() + 128);
        sb.append("LicenseServiceResponse{");
        sb.append("id=").append(id);
        sb.append(", deviceType='").append(deviceType).append('\'');
        sb.append(", lastLocation='").append(lastLocation).append('\'');
        sb.append(", idfv='").append(idfv).append('\'');
        sb.append(", os='").append(os).append('\'');
        sb.append(", deviceName='").append(deviceName).append('\'');
        sb.append(", sdkVersion='").append(sdkVersion).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
