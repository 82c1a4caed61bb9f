/*
 * Mutable set of store lookup criteria. Each setter assigns one field and returns this, so calls
 * can be chained, and each getter returns its field. The fields are also public, so they can be
 * read or assigned directly, bypassing the accessors.
 */
package com.microblink.internal.services.lookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.Location;
import com.microblink.internal.phone.PhoneNumber;

import java.util.ArrayList;

public class StoreLookupRequest {

    public String apiKey;
    public PhoneNumber phoneNumber;
    public String storeNumber;
    /**
     * Defaults to 0 when never set, like bannerId.
     */
    public int radius;
    public String address;
    /**
     * Sent unchanged with both the phone-number and store-number lookups in
     * StoreLookUpServiceImpl.
     */
    public int bannerId = 0;
    public Location location;
    public String rank;
    public String type;
    public String name;
    public @Nullable String city;
    public @Nullable String state;
    public ArrayList<String> rawResults;

    public StoreLookupRequest() {

    }

    /**
     * Shallow copy: the PhoneNumber, Location and rawResults list are shared with the source, so
     * adding an entry to the copy's rawResults also changes the source's list.
     */
    public StoreLookupRequest(@NonNull StoreLookupRequest request) {

        this.apiKey = request.apiKey;
        this.phoneNumber = request.phoneNumber;
        this.storeNumber = request.storeNumber;
        this.address = request.address;
        this.radius = request.radius;
        this.bannerId = request.bannerId;
        this.location = request.location;
        this.rank = request.rank;
        this.type = request.type;
        this.name = request.name;
        this.rawResults = request.rawResults;
        this.state = request.state;
        this.city = request.city;
    }

    public StoreLookupRequest address(String address) {

        this.address = address;

        return this;
    }

    public String address() {

        return address;
    }

    public StoreLookupRequest apiKey(String apiKey) {

        this.apiKey = apiKey;

        return this;
    }

    public String apiKey() {

        return apiKey;
    }

    // default is 0
    public int bannerId() {

        return bannerId;
    }

    public StoreLookupRequest bannerId(int bannerId) {

        this.bannerId = bannerId;

        return this;
    }

    public StoreLookupRequest city(@Nullable String city) {

        this.city = city;

        return this;
    }

    public @Nullable String city() {

        return city;
    }

    public Location location() {

        return location;
    }

    public StoreLookupRequest location(Location location) {
        this.location = location;

        return this;
    }

    public StoreLookupRequest name(String name) {

        this.name = name;

        return this;
    }

    public String name() {

        return name;
    }

    /**
     * Holds the raw value; StoreLookUpServiceImpl runs it through a PhoneNumberFormatter before
     * each lookup.
     */
    public PhoneNumber phoneNumber() {

        return phoneNumber;
    }

    public StoreLookupRequest phoneNumber(PhoneNumber phoneNumber) {

        this.phoneNumber = phoneNumber;

        return this;
    }

    public int radius() {

        return radius;
    }

    public StoreLookupRequest radius(int radius) {

        this.radius = radius;

        return this;
    }

    public StoreLookupRequest rank(String rank) {

        this.rank = rank;

        return this;
    }

    public String rank() {

        return rank;
    }

    public StoreLookupRequest rawResults(ArrayList<String> rawResults) {

        this.rawResults = rawResults;

        return this;
    }

    public ArrayList<String> rawResults() {

        return rawResults;
    }

    public StoreLookupRequest state(@Nullable String state) {

        this.state = state;

        return this;
    }

    public @Nullable String state() {

        return state;
    }

    public StoreLookupRequest storeNumber(String storeNumber) {

        this.storeNumber = storeNumber;

        return this;
    }

    /**
     * StoreLookUpServiceImpl uses this only when the phone number formats to null or empty.
     */
    public String storeNumber() {

        return storeNumber;
    }

    @NonNull
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null string prints as 'null', the same
        // as the literal text "null". PhoneNumber and Location use their own toString.
        return "StoreLookupRequest{" +
                "apiKey='" + apiKey + '\'' +
                ", phoneNumber=" + phoneNumber +
                ", storeNumber='" + storeNumber + '\'' +
                ", radius=" + radius +
                ", address='" + address + '\'' +
                ", bannerId=" + bannerId +
                ", location=" + location +
                ", rank='" + rank + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", rawResults=" + rawResults +
                '}';
    }

    public StoreLookupRequest type(String type) {

        this.type = type;

        return this;
    }

    public String type() {

        return type;
    }
}
