/*
 * Gson model for a balance reply: the "data" object maps to a Balance and the "meta" object maps
 * to a BalanceMeta timestamp.
 */
package com.renbenia.standalone.models.response;

import com.renbenia.standalone.models.model.Balance;
import com.google.gson.annotations.SerializedName;

public class BalanceResponse {

    @SerializedName("data")
    public Balance balance;

    @SerializedName("meta")
    public BalanceMeta balanceMeta;

}
