/*
 * Request body pairing the device id with the app rating, given as a string.
 */
package com.renbenia.standalone.models.request;

public class RateApplicationRequest {

    public String deviceId;
    public String rating;

    public RateApplicationRequest(String deviceId, String rating) {
        this.deviceId = deviceId;
        this.rating = rating;
    }
}
