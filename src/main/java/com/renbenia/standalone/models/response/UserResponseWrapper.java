/*
 * Gson wrapper whose "data" object is read into a UserResponse.
 */
package com.renbenia.standalone.models.response;

import com.google.gson.annotations.SerializedName;

public class UserResponseWrapper {

    @SerializedName("data")
    public UserResponse userResponse;

}
