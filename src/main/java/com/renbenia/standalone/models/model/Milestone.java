/*
 * A milestone's display data that converts both ways with MilestoneEntity. The entity constructor
 * reads each field through its getters, and toNewEntity passes the fields back in the entity
 * constructor's positional order. Both directions cover the same eighteen fields, so a new field
 * must be added to both to survive a round trip.
 */
package com.renbenia.standalone.models.model;

import com.renbenia.standalone.features.entities.MilestoneEntity;

public class Milestone {

    public String id;

    public long ordinal;
    public int iconRes;
    public String title;
    public String subtitle;
    public String buttonCopy;
    public boolean hasLaterButton;
    public boolean hasShare;
    public boolean hasBack;
    public boolean hasCloseButton;
    public String backDescription;
    public String backButtonCopy;
    public String laterCopy;
    public String type;

    public String imageUrl;
    public String description;
    public String socialShareUrl;
    public boolean milestoneDialogShowed;

    public Milestone(){}

    /**
     * Copies every field from a stored entity, the reverse of toNewEntity. A null entity throws
     * NullPointerException at the first getter.
     */
    public Milestone(MilestoneEntity milestoneEntity){
        id = milestoneEntity.getId();
        ordinal = milestoneEntity.getOrdinal();
        iconRes = milestoneEntity.getIconRes();

        title = milestoneEntity.getTitle();
        subtitle = milestoneEntity.getSubtitle();
        buttonCopy = milestoneEntity.getButtonCopy();
        hasLaterButton = milestoneEntity.getHasLaterButton();
        hasShare = milestoneEntity.getHasShare();
        hasBack = milestoneEntity.getHasBack();
        hasCloseButton = milestoneEntity.getHasCloseButton();
        backDescription = milestoneEntity.getBackDescription();
        backButtonCopy = milestoneEntity.getBackButtonCopy();
        laterCopy = milestoneEntity.getLaterCopy();
        type = milestoneEntity.getType();

        imageUrl = milestoneEntity.getImageUrl();
        description = milestoneEntity.getDescription();
        socialShareUrl = milestoneEntity.getSocialShareUrl();
        milestoneDialogShowed = milestoneEntity.getMilestoneDialogShowed();
    }

    /**
     * Arguments are positional, so swapping same-typed neighbours such as title and subtitle, or
     * the boolean flags, still compiles but stores wrong values. Keep this order matched to the
     * entity constructor.
     */
    public MilestoneEntity toNewEntity(){
        MilestoneEntity milestoneEntity = new MilestoneEntity(id, ordinal, iconRes, title, subtitle, buttonCopy, hasLaterButton, hasShare, hasBack, hasCloseButton,
                backDescription, backButtonCopy, laterCopy, type, imageUrl, description, socialShareUrl, milestoneDialogShowed);
        return milestoneEntity;
    }

}
