/*
 * Gson model for a campaign completion reply, holding one flag.
 */
package com.renbenia.standalone.models.response;

public class CampaignCompletionResponse {

    /**
     * Boolean rather than boolean, so it stays null when the reply omits it.
     */
    public Boolean overMax;
}
