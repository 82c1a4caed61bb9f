/*
 * Gson model for a third-party earnings summary: a count and an earning amount.
 */
package com.renbenia.standalone.models.response;

public class EarningsThirdPartyResponse {

    public int count;
    public float earning;
}
