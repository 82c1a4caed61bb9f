/*
 * Pairs a title with a backgroundHex string, both fixed when constructed.
 */
package com.renbenia.standalone.models.model;

public class HyprMxCampaignItem {

    public String title;
    public String backgroundHex;

    public HyprMxCampaignItem(String title, String backgroundHex){
        this.title = title;
        this.backgroundHex = backgroundHex;
    }

}
