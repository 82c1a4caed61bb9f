/*
 * Request body with latitude and longitude, each passed as a string rather than a number.
 */
package com.renbenia.standalone.models.request;

public class UserGeoLocationRequestBody {
    public String latitude;
    public String longitude;

    public UserGeoLocationRequestBody(String latitude, String longitude){
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
