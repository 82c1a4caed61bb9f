/*
 * Gson wrapper whose "data" array is read into a list of GiftCard objects.
 */
package com.renbenia.standalone.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GiftCardsResponseBody {

    @SerializedName("data")
    public ArrayList<GiftCard> giftCards;
}
