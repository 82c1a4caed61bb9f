/*
 * Gson model for an ad verification reply: the JSON "data" object maps to Response, which carries
 * the ad id and two amounts.
 */
package com.renbenia.standalone.models.response;

import com.google.gson.annotations.SerializedName;

public class AdVerificationInfoResponse {

    @SerializedName("data")
    public Response data;

    public static class Response {

        public String adId;
        public double amount;
        public double userAmount;
    }
}
