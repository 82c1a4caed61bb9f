/*
 * Request body holding only the campaign id of the preview to share.
 */
package com.renbenia.standalone.models.request;

public class SharePreviewBody {
    public SharePreviewBody(String campaignId){
        this.campaignId = campaignId;
    }
    public String campaignId;
}
