/*
 * Reports a finished survey: its id and name, amount, incidence rate, expected and actual time
 * spent, and whether the user qualified.
 */
package com.renbenia.standalone.models.request;

public class SurveyCompletionRequest {

    /**
     * Three int parameters sit in a row, so swapped arguments still compile. Keep call sites in
     * this order.
     */
    public SurveyCompletionRequest(String surveyId, int amount, int incidenceRate, int expectedTime, String surveyName, boolean qualified, int timeSpent) {
        this.surveyId = surveyId;
        this.amount = amount;
        this.incidenceRate = incidenceRate;
        this.expectedTime = expectedTime;
        this.surveyName = surveyName;
        this.qualified = qualified;
        this.timeSpent = timeSpent;
    }

    public String surveyId;
    public int amount;
    public int incidenceRate;
    public int expectedTime;
    public String surveyName;
    public boolean qualified;
    public int timeSpent;
}
