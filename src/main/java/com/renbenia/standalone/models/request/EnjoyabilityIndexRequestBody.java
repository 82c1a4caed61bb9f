/*
 * Carries a campaign id and its user rating, boxing the int rating into a never-null Integer.
 */
package com.renbenia.standalone.models.request;

public class EnjoyabilityIndexRequestBody {

    private String campaignId;
    private Integer userRating;

    public EnjoyabilityIndexRequestBody(String campaignId, int rating){
        this.campaignId = campaignId;
        this.userRating = rating;
    }

}
