/*
 * Gson model for one incentive: its amounts, gift card id and two long timestamps.
 */
package com.renbenia.standalone.models.response;

public class Incentive {

    public float incentive;
    public long endDate;
    public float gcAmount;
    public String giftCardId;

    public String id;
    public long createdDate;
}
