/*
 * Gson wrapper whose "data" array is read into a list of UserGiftCard objects.
 */
package com.renbenia.standalone.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserGiftCardsResponseBody {

    @SerializedName("data")
    public ArrayList<UserGiftCard> giftCards;
}
