/*
 * Pairs an integer image id with a text, both set by the constructor.
 */
package com.renbenia.standalone.models.model;

public class CheckBackItem {
    public int imageId;
    public String text;

    public CheckBackItem(int imageId, String text){
        this.imageId = imageId;
        this.text = text;
    }
}
