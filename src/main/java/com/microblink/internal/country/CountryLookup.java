/*
 * Carries the inputs for one country-specific merchant lookup: a country code, tax ID, phone
 * number, street address, and a CSV table given as rows of string cells. It passes them from the
 * code that gathers them to CountryLookupResultMapper, which reads them through the getters.
 */
package com.microblink.internal.country;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class CountryLookup {
    public String countryCode;
    public String taxId;
    public String phoneNumber;
    public String streetAddress;
    public ArrayList<ArrayList<String>> csv;

    /**
     * Each setter stores its value and returns this, so a lookup can be built in one chained
     * expression; fields that are never set stay null.
     */
    public CountryLookup countryCode(String countryCode){
        this.countryCode = countryCode;
        return this;
    }

    public String countryCode() { return countryCode; }

    public CountryLookup csv(ArrayList<ArrayList<String>> csv){
        this.csv = csv;
        return this;
    }

    public ArrayList<ArrayList<String>> csv() { return csv; }

    public CountryLookup phoneNumber(String number){
        this.phoneNumber = number;
        return this;
    }

    public String phoneNumber() { return phoneNumber; }

    public CountryLookup streetAddress(String streetAddress){
        this.streetAddress = streetAddress;
        return this;
    }

    public String streetAddress() { return streetAddress; }

    public CountryLookup taxId(String taxID){
        this.taxId = taxID;
        return this;
    }

    public String taxId() { return taxId; }

    @NonNull
    @Override
    public String toString() {
        // Renders every field, including the whole csv table, so the output grows with the table.
        return "CountryLookup{" +
                "countryCode='" + countryCode + '\'' +
                ", taxId='" + taxId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", streetAddress='" + streetAddress + '\'' +
                ", csv=" + csv +
                '}';
    }
}
