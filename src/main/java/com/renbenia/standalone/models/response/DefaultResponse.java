/*
 * Response holding a numeric code and a feed-update flag.
 */
package com.renbenia.standalone.models.response;

public class DefaultResponse {
    public int code;
    public Properties properties;

    public static class Properties {
        public boolean needFeedUpdate;
    }
}
