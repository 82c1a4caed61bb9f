/*
 * Gson-mapped address block; each field is null when its key is missing.
 */
package com.microblink.internal.services.yelp;

import com.google.gson.annotations.SerializedName;

/**
 * A business's address in a Yelp response.
 */
public class Location {

    @SerializedName("address1") public String address1;

    @SerializedName("city") public String city;

    @SerializedName("state") public String state;

    /**
     * Read from the snake_case key zip_code.
     */
    @SerializedName("zip_code") public String zipCode;

    @SerializedName("country") public String country;
}
