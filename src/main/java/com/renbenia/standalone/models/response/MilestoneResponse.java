/*
 * Gson wrapper whose "data" array is read into a list of Milestone models.
 */
package com.renbenia.standalone.models.response;

import com.renbenia.standalone.models.model.Milestone;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MilestoneResponse {

    @SerializedName("data")
    public ArrayList<Milestone> milestoneList;
}
