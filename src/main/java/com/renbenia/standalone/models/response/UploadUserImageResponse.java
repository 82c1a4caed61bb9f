/*
 * Gson model for an image upload reply: an id and the original reference string.
 */
package com.renbenia.standalone.models.response;

public class UploadUserImageResponse {
    public String id;
    public String original;
}
