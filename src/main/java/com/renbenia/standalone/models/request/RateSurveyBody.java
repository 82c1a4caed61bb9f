/*
 * Request body holding only a single integer user rating for a survey.
 */
package com.renbenia.standalone.models.request;

public class RateSurveyBody {
    public RateSurveyBody(int userRating){
        this.userRating = userRating;
    }

    public int userRating;
}
