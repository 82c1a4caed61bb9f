/*
 * Carries an ad id and its user rating, boxing the int rating into a never-null Integer.
 */
package com.renbenia.standalone.models.request;

public class RateThirdPartyCampaignRequestBody {

    private String adId;
    private Integer userRating;

    public RateThirdPartyCampaignRequestBody(String adId, int rating){
        this.adId = adId;
        this.userRating = rating;
    }

}
