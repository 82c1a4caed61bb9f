/*
 * Public data holder for one feed entry: brand details, title, its engagements with counts and
 * total value, intro, feed and completion content, call-to-action settings, tag-fired flags, tags,
 * an optional milestone and various status flags. Callers read and write all fields directly.
 */
package com.renbenia.standalone.models.model;

import com.renbenia.standalone.features.entities.FeedItemEntity;

import java.util.List;

public class FeedItem {

    public String id;
    public String brandId;
    public String brandName;
    public String brandColor;
    public String brandLogoID;
    public String brandLogoURL;
    public String brandLogoThumbURL;
    public String title;
    public List<Engagement> engagements;
    public int unansweredEng;
    public int totalEng;
    public float totalValue;
    public String introtext;
    public String introimageurl;
    public String feedimageurl;
    public String feedtext;
    public String completionImageURL;
    public String completiontext;
    public boolean moneyAdded;
    public boolean removed;
    public String androidLink;
    public String previewDL;
    public String ctaLink;
    public boolean useCTA;
    public boolean useAppLink;
    public String ctaText;
    public boolean dcmTagFired;
    public boolean omTagFired;
    public List<Tag> tags;
    public long campaignDuration;
    public String feedItemType;
    public String imageUrl;
    public String name;
    public String type;
    public boolean campaignComplete;
    /**
     * userRating, isUnlocked, adLeft, isSecurityFailed and isOutOfAds are boxed, so they can be
     * null and must be checked before unboxing. The primitive flags and counts default to false or
     * 0 instead.
     */
    public Integer userRating;
    public Boolean isUnlocked;
    public Milestone milestone;
    public String ctaColor;
    public boolean dailyMaxExceed;
    public Integer adLeft;
    public Boolean isSecurityFailed;
    public Boolean isOutOfAds;
    public boolean milestoneDialogShowed;

    public FeedItem(){}

    public FeedItemEntity toNewEntity(){
        FeedItemEntity feedItemEntity = new FeedItemEntity();
        return feedItemEntity;
    }
}
