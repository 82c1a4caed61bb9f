/*
 * Request body pairing total time spent with the list of stored answers. The list is held by
 * reference, not copied.
 */
package com.renbenia.standalone.models.request;

import com.renbenia.standalone.models.model.StoredAnswer;

import java.util.List;

public class CampaignCompletionRequestBody{

    public int timeSpent;
    public List<StoredAnswer> responses;

    public CampaignCompletionRequestBody(int timeSpent, List<StoredAnswer> responses){
        this.timeSpent = timeSpent;
        this.responses = responses;
    }

}
