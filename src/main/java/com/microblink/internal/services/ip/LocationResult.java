/*
 * Holds a geolocation lookup response that Gson fills from JSON through the @SerializedName keys,
 * with one accessor per field and a toString for logging. Keys missing from the JSON leave the
 * string fields null and lat and lon at 0.0f.
 */
package com.microblink.internal.services.ip;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class LocationResult {

    /**
     * Fields are public and mutable, so each accessor returns whatever value was last assigned.
     */
    @SerializedName("as")
    public String as;
    @SerializedName("city")
    public String city;
    @SerializedName("country")
    public String country;
    @SerializedName("isp")
    public String isp;
    /**
     * Near 45 the gap between adjacent floats is about 0.0000038, so a latitude such as 45.8123456
     * keeps only about six decimals.
     */
    @SerializedName("lat")
    public float lat;
    @SerializedName("lon")
    public float lon;
    @SerializedName("org")
    public String org;
    @SerializedName("region")
    public String region;
    @SerializedName("regionName")
    public String regionName;
    /**
     * Stored as received; nothing here checks it before the other fields are read.
     */
    @SerializedName("status")
    public String status;
    /**
     * The JSON key is lowercase timezone while the field is camel case, so this annotation is what
     * binds them.
     */
    @SerializedName("timezone")
    public String timeZone;
    @SerializedName("zip")
    public String zip;

    public String as() {
        return as;
    }

    public String city() {
        return city;
    }

    public String country() {
        return country;
    }

    public String isp() {
        return isp;
    }

    public float lat() {
        return lat;
    }

    public float lon() {
        return lon;
    }

    public String org() {
        return org;
    }

    public String region() {
        return region;
    }

    public String regionName() {
        return regionName;
    }

    public String status() {
        return status;
    }

    public String timeZone() {
        return timeZone;
    }

    public String zip() {
        return zip;
    }

    @NonNull
    @Override
    public String toString() {
        // Strings are quoted and a null field prints as 'null', while lat and lon print unquoted,
        // for example lat=45.8.
        return "LocationResult{" +
          "as='" + as + '\'' +
          ", city='" + city + '\'' +
          ", country='" + country + '\'' +
          ", isp='" + isp + '\'' +
          ", lat=" + lat +
          ", lon=" + lon +
          ", org='" + org + '\'' +
          ", region='" + region + '\'' +
          ", regionName='" + regionName + '\'' +
          ", status='" + status + '\'' +
          ", timeZone='" + timeZone + '\'' +
          ", zip='" + zip + '\'' +
          '}';
    }
}
