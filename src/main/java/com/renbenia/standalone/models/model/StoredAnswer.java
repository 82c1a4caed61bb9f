/*
 * One stored answer for an engagement and campaign, with its answer text and time spent. Equality
 * and hashing use all four fields.
 */
package com.renbenia.standalone.models.model;

import java.util.Objects;

public class StoredAnswer {
    public StoredAnswer() {
    }

    /**
     * campaignId is not set here and stays null until assigned.
     */
    public StoredAnswer(String engagementId, String answer, int timeSpent) {
        this.engagementId = engagementId;
        this.answer = answer;
        this.timeSpent = timeSpent;
    }

    public String engagementId;
    public String campaignId;
    public String answer;
    public int timeSpent;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison means a subclass instance never equals a StoredAnswer.
        if (o == null || StoredAnswer.class != o.getClass()) return false;
        StoredAnswer that = (StoredAnswer) o;
        return timeSpent == that.timeSpent &&
                Objects.equals(engagementId, that.engagementId) &&
                Objects.equals(campaignId, that.campaignId) &&
                Objects.equals(answer, that.answer);
    }

    /**
     * Fields are public and mutable, so changing one after insertion into a hash set or map breaks
     * lookup.
     */
    @Override
    public int hashCode() {
        return Objects.hash(engagementId, campaignId, answer, timeSpent);
    }
}
