/*
 * Filters a feed in place, dropping campaign items that fail validation and keeping all other item
 * types. A campaign with empty feed text is kept only if it is marked complete. Otherwise each of
 * its engagements must pass a check chosen by its kind, looking at image or video URLs, options
 * and text. An unknown kind fails.
 */
package com.renbenia.standalone.models.repository;

import android.text.TextUtils;

import com.renbenia.standalone.features.entities.EngagementEntity;
import com.renbenia.standalone.features.entities.FeedEntityWrapper;
import com.renbenia.standalone.features.entities.FeedItemEntity;

import java.util.ArrayList;
import java.util.List;

public class FeedRepository {

    public static final String QA = "qa";
    public static final String RATABLE = "ratable";
    public static final String THIS_OR_THAT = "this_or_that";
    public static final String CHOOSE = "choose";
    public static final String PUZZLE = "puzzle";

    public static void validateFeed(FeedEntityWrapper wrapper) {
        // Items are collected first and removed after the loop, because removing from the list
        // while iterating it would throw ConcurrentModificationException.
        List<FeedItemEntity> entitiesToRemove = new ArrayList<>();
        for (FeedItemEntity item : wrapper.getData()) {
            if (item.getFeedItemType().equals("campaign")) {
                if (!checkCampaign(item)) {
                    entitiesToRemove.add(item);
                }
            }
        }
        wrapper.getData().removeAll(entitiesToRemove);
    }

    public static boolean checkCampaign(FeedItemEntity item) {
        if (item.getFeedtext().isEmpty()) {
            return item.getCampaignComplete();
        }
        // A campaign with no engagements passes this loop and is kept.
        for (EngagementEntity engagement : item.getEngagements()) {
            if (!isEngagementValid(engagement)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEngagementValid(EngagementEntity engagement) {
        switch (engagement.getKind()) {
            case QA:
                // QA needs at least one option, non-empty text and both image URLs; CHOOSE needs
                // the same but only the first image.
                return engagement.getOptions().size() > 0 && urlValid(engagement.getFirstImageURL()) && !engagement.getText().isEmpty() && urlValid(engagement.getSecondImageURL());
            case CHOOSE:
                return engagement.getOptions().size() > 0 && urlValid(engagement.getFirstImageURL()) && !engagement.getText().isEmpty();
            case RATABLE:
                return urlValid(engagement.getVideoURL());
            case THIS_OR_THAT:
                return urlValid(engagement.getFirstImageURL()) && urlValid(engagement.getSecondImageURL());
            case PUZZLE:
                return urlValid(engagement.getFirstImageURL());
            default:
                return false;
        }
    }

    public static boolean urlValid(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

}
