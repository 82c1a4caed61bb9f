/*
 * Gson-filled record of one retail location: banner and merchant, address, coordinates, external
 * place ids, store types and a match score. Fields are public and set by Gson, and the accessors
 * return them unchanged. Reference fields are marked nullable and stay null when their JSON key is
 * missing, while primitive fields default to zero. toString prints every field, using
 * Arrays.toString so the types array shows its contents.
 */
package com.microblink.internal.services.store;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

@SuppressWarnings("WeakerAccess")
public class Store {

    /**
     * Zero when the JSON key is missing, since the field is a primitive long.
     */
    @SerializedName("id")
    public long id;

    /**
     * Zero when the key is missing; a JSON value that is not numeric makes Gson fail to parse the
     * whole response.
     */
    @SerializedName("banner_id")
    public int bannerId;

    @SerializedName("banner_name")
    public String bannerName;

    @SerializedName("merchant_name")
    public String merchantName;

    @SerializedName("category")
    public String category;

    @SerializedName("channel")
    public String channel;

    /**
     * A primitive int, so a missing number reads as 0 and cannot be told apart from a real
     * location number of 0.
     */
    @SerializedName("store_location_number")
    public int storeLocationNumber;

    @SerializedName("store_phone_number")
    public String storePhoneNumber;

    @SerializedName("store_address")
    public String storeAddress;

    @SerializedName("store_city")
    public String storeCity;

    @SerializedName("store_state")
    public String storeState;

    @SerializedName("store_zip_code")
    public String storeZipCode;

    @SerializedName("store_manager_name")
    public String storeManagerName;

    @SerializedName("store_name")
    public String storeName;

    /**
     * Coordinates stay as the server's text; callers must parse them before doing any arithmetic.
     */
    @SerializedName("store_latitude")
    public String latitude;

    @SerializedName("store_longitude")
    public String longitude;

    @SerializedName("store_country")
    public String storeCountry;

    @SerializedName("agg_data_id")
    public String aggDataId;

    @SerializedName("google_place_id")
    public String googlePlaceId;

    @SerializedName("yelp_place_id")
    public String yelpPlaceId;

    /**
     * Null when the key is absent, not an empty array.
     */
    @SerializedName("store_types")
    public String[] storeTypes;

    /**
     * Zero when missing; no range is checked here.
     */
    @SerializedName("score")
    public float score;

    @Nullable
    public String aggDataId() {
        return aggDataId;
    }

    /**
     * Like the other primitive accessors, this returns 0 rather than null for a missing value.
     */
    public int bannerId() {
        return bannerId;
    }

    @Nullable
    public String bannerName() {
        return bannerName;
    }

    @Nullable
    public String category() {
        return category;
    }

    @Nullable
    public String channel() {
        return channel;
    }

    @Nullable
    public String googlePlaceId() {
        return googlePlaceId;
    }

    public long id() {
        return id;
    }

    @Nullable
    public String latitude() {
        return latitude;
    }

    @Nullable
    public String longitude() {
        return longitude;
    }

    @Nullable
    public String merchantName() {
        return merchantName;
    }

    public float score() {
        return score;
    }

    @Nullable
    public String storeAddress() {
        return storeAddress;
    }

    @Nullable
    public String storeCity() {
        return storeCity;
    }

    @Nullable
    public String storeCountry() {
        return storeCountry;
    }

    public int storeLocationNumber() {
        return storeLocationNumber;
    }

    @Nullable
    public String storeManagerName() {
        return storeManagerName;
    }

    @Nullable
    public String storeName() {
        return storeName;
    }

    @Nullable
    public String storePhoneNumber() {
        return storePhoneNumber;
    }

    @Nullable
    public String storeState() {
        return storeState;
    }

    /**
     * Returns the field's own array, so changes a caller makes to it alter this Store.
     */
    @Nullable
    public String[] storeTypes() {
        return storeTypes;
    }

    @Nullable
    public String storeZipCode() {
        return storeZipCode;
    }

    @Nullable
    public String yelpPlaceId() {
        return yelpPlaceId;
    }

    @Override
    public String toString() {
        // String fields are quoted and show null when absent; numeric fields are printed bare.
        return "Store{"
                + "id=" + id
                + ", bannerId=" + bannerId
                + ", bannerName='" + bannerName + '\''
                + ", merchantName='" + merchantName + '\''
                + ", category='" + category + '\''
                + ", channel='" + channel + '\''
                + ", storeLocationNumber=" + storeLocationNumber
                + ", storePhoneNumber='" + storePhoneNumber + '\''
                + ", storeAddress='" + storeAddress + '\''
                + ", storeCity='" + storeCity + '\''
                + ", storeState='" + storeState + '\''
                + ", storeZipCode='" + storeZipCode + '\''
                + ", storeManagerName='" + storeManagerName + '\''
                + ", storeName='" + storeName + '\''
                + ", latitude='" + latitude + '\''
                + ", longitude='" + longitude + '\''
                + ", storeCountry='" + storeCountry + '\''
                + ", aggDataId='" + aggDataId + '\''
                + ", googlePlaceId='" + googlePlaceId + '\''
                + ", yelpPlaceId='" + yelpPlaceId + '\''
                + ", storeTypes=" + Arrays.toString(storeTypes)
                + ", score=" + score
                + '}';
    }
}
