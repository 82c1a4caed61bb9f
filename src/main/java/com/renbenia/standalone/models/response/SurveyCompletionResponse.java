/*
 * Gson model for a survey completion result, holding timing, earning amounts, qualification flags
 * and the survey's name and id.
 */
package com.renbenia.standalone.models.response;

public class SurveyCompletionResponse {

    /**
     * Integer and Boolean fields stay null when the key is absent; the primitive fields fall back
     * to 0 or false instead.
     */
    public Integer userRating;
    public int timeSpent;
    public String earningReason;
    public double amount;
    public int expectedTime;
    public double userAmount;
    public String id;
    public Boolean callbackQualified;
    public Boolean overMax;
    public int incidenceRate;
    public String surveyName;
    public boolean qualified;
}
