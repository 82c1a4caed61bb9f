/*
 * Gson model for a feed reply: the "data" array becomes feedItems, and "meta" and "properties" map
 * by field name to the two nested types.
 */
package com.renbenia.standalone.models.response;

import com.renbenia.standalone.models.model.FeedItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeedResponse {

    public class FeedMeta {
        public Boolean overMax;
    }

    public class Properties {
        /**
         * Kept as a String, not a boolean, so callers compare its text.
         */
        public String updateRequired;
    }

    @SerializedName("data")
    public ArrayList<FeedItem> feedItems;

    public FeedMeta meta;
    public Properties properties;
}
