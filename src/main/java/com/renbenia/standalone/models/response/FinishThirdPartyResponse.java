/*
 * Gson model for a third-party finish reply; the nested Response type repeats the same five fields
 * that the top-level class holds.
 */
package com.renbenia.standalone.models.response;

public class FinishThirdPartyResponse {

    public static class Response {

        public String adId;
        public double amount;
        /**
         * Boolean wrappers stay null when the reply omits them, unlike the double amounts, which
         * default to 0.
         */
        public Boolean overMax;
        public Boolean disableAds;
        public double userAmount;
    }

    public String adId;
    public double amount;
    public Boolean overMax;
    public Boolean disableAds;
    public double userAmount;
}
