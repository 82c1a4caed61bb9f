/*
 * Gson model of the ABN details reply after its JSONP wrapper is stripped. SerializedName binds
 * the capitalized JSON keys to fields, which plain getters read back. Every field is a String,
 * including the date, postcode and GST values, except BusinessName, the only array. An instance
 * left with every field null serves as the shared empty result when a lookup fails.
 */
package com.microblink.internal.services.abn;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ABNResponse {
    @SerializedName("Abn")
    public String abn;
    @SerializedName("AbnStatus")
    public String abnStatus;
    @SerializedName("AddressDate")
    public String addressDate;
    @SerializedName("AddressPostcode")
    public String addressPostCode;
    @SerializedName("AddressState")
    public String addressState;
    /**
     * Because this is an array, toString prints it with Arrays.toString so that the names appear
     * rather than the array's identity.
     */
    @SerializedName("BusinessName")
    public String[] businessName;
    @SerializedName("EntityName")
    public String entityName;
    @SerializedName("EntityTypeCode")
    public String entityTypeCode;
    @SerializedName("EntityTypeName")
    public String entityTypeName;
    @SerializedName("Gst")
    public String gst;
    @SerializedName("Message")
    public String message;

    public String abn() {
        return abn;
    }

    public String abnStatus() {
        return abnStatus;
    }

    public String addressDate() {
        return addressDate;
    }

    public String addressPostCode() {
        return addressPostCode;
    }

    public String addressState() {
        return addressState;
    }

    /**
     * Returns the array itself, so a caller's changes to its elements show up in this response.
     */
    public String[] businessName() {
        return businessName;
    }

    public String entityName() {
        return entityName;
    }

    public String entityTypeCode() {
        return entityTypeCode;
    }

    public String entityTypeName() {
        return entityTypeName;
    }

    public String gst() {
        return gst;
    }

    public String message() {
        return message;
    }

    @Override
    @NonNull
    public String toString() {
        return "ABNResponse{" +
                "abn='" + abn + '\'' +
                ", abnStatus='" + abnStatus + '\'' +
                ", addressDate='" + addressDate + '\'' +
                ", addressPostCode='" + addressPostCode + '\'' +
                ", addressState='" + addressState + '\'' +
                ", businessName=" + Arrays.toString(businessName) +
                ", entityName='" + entityName + '\'' +
                ", entityTypeCode='" + entityTypeCode + '\'' +
                ", entityTypeName='" + entityTypeName + '\'' +
                ", gst='" + gst + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
