/*
 * Gson wrapper whose "data" array is read into a list of Incentive objects.
 */
package com.renbenia.standalone.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IncentiveResponseBody {

    @SerializedName("data")
    public ArrayList<Incentive> incentives;

}
