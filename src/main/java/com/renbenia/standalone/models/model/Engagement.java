/*
 * Plain holder for one engagement: text, optional video and two image references, answer options,
 * tags, the correct answer, per-answer counts, display flags and a value. It has no behavior.
 */
package com.renbenia.standalone.models.model;

import java.util.List;

public class Engagement {
    public String id;
    public String text;
    public String videoURL;
    public String videoId;
    public String firstImageURL;
    public String firstImageId;
    public String secondImageURL;
    public String secondImageId;
    public String kind;
    public List<Option> options;
    public List<Tag> tags;
    public String correctAnswerId;
    public String correctAnswerText;
    public boolean answered;
    public int ordinal;
    public String feedItemId;
    public int firstAnswerCount;
    public int secondAnswerCount;
    public boolean showOverlay;
    public boolean showResults;
    public float value;
}
