/*
 * Mutable value object for one merchant: name, street address parts, store number, category list,
 * mall name, external place identifiers and a source tag. Every field is public and is also
 * reachable through a same-named fluent setter that returns this and a no-argument getter. The
 * setters only assign, so nothing is validated or copied. equals and hashCode use the same twelve
 * fields, which keeps them consistent when either is changed.
 */
package com.microblink;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

@SuppressWarnings({
        "unused",
        "WeakerAccess",
        "SpellCheckingInspection"
})
public class Merchant {

    // Candidate values for source; nothing in this class restricts source to these four strings.
    public static final String ABN = "ABN";
    public static final String BLINK = "BLINK";
    public static final String GOOGLE = "GOOGLE";
    public static final String YELP = "YELP";

    // Held by reference; the setter stores the caller's list, so later changes to that list change
    // this object's equality and hash.
    public ArrayList<String> catTypes;
    public String            city;
    public String            country;
    public String            googlePlaceId;
    public String            mallName;
    public String            name;
    public String            source;
    public String            state;
    public String            street;
    // Primitive with default 0, so an unset store number and an explicit 0 cannot be told apart.
    public int               storeNumber = 0;
    public String            yelpId;
    public String            zip;

    // Stores the given list itself, not a copy.
    public Merchant catTypes(ArrayList<String> catTypes) {
        this.catTypes = catTypes;
        return this;
    }

    public ArrayList<String> catTypes() {
        return this.catTypes;
    }

    public Merchant city(String city) {
        this.city = city;
        return this;
    }

    public String city() {
        return this.city;
    }

    public Merchant country(String country) {
        this.country = country;
        return this;
    }

    public String country() {
        return this.country;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference short-circuits every field comparison below.
        if (this == o) return true;
        // The exact-class check means an instance of any subclass is never equal to a plain
        // Merchant, in either direction.
        if (o == null || Merchant.class != o.getClass()) return false;

        Merchant merchant = (Merchant) o;

        // The primitive field is compared first; each nullable field below matches when both sides
        // are null and fails when only one is.
        if (storeNumber != merchant.storeNumber) return false;
        if (name != null
                ? !name.equals(merchant.name)
                : merchant.name != null) return false;
        if (street != null
                ? !street.equals(merchant.street)
                : merchant.street != null) return false;
        if (city != null
                ? !city.equals(merchant.city)
                : merchant.city != null) return false;
        if (state != null
                ? !state.equals(merchant.state)
                : merchant.state != null) return false;
        if (zip != null
                ? !zip.equals(merchant.zip)
                : merchant.zip != null) return false;
        if (country != null
                ? !country.equals(merchant.country)
                : merchant.country != null) return false;
        // List equality is element by element and order-sensitive, so ["a","b"] and ["b","a"] make
        // two merchants unequal.
        if (catTypes != null
                ? !catTypes.equals(merchant.catTypes)
                : merchant.catTypes != null) return false;
        if (mallName != null
                ? !mallName.equals(merchant.mallName)
                : merchant.mallName != null) return false;
        if (yelpId != null
                ? !yelpId.equals(merchant.yelpId)
                : merchant.yelpId != null) return false;
        if (googlePlaceId != null
                ? !googlePlaceId.equals(merchant.googlePlaceId)
                : merchant.googlePlaceId != null) return false;
        return source != null
                ? source.equals(merchant.source)
                : merchant.source == null;
    }

    public Merchant googlePlaceId(String googlePlaceId) {
        this.googlePlaceId = googlePlaceId;
        return this;
    }

    public String googlePlaceId() {
        return this.googlePlaceId;
    }

    @Override
    public int hashCode() {
        // Combines the same twelve fields as equals with the 31 multiplier, a null field adding 0;
        // e.g. name "A" (hash 65) with all else null or 0 gives 65 times 31 to the eleventh power,
        // wrapped to int.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (street != null ? street.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (zip != null ? zip.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        // Added raw, so store numbers 1 and 2 differ by exactly 1 at this step before later
        // multiplications.
        result = 31 * result + storeNumber;
        result = 31 * result + (catTypes != null ? catTypes.hashCode() : 0);
        result = 31 * result + (mallName != null ? mallName.hashCode() : 0);
        result = 31 * result + (yelpId != null ? yelpId.hashCode() : 0);
        result = 31 * result + (googlePlaceId != null ? googlePlaceId.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        return result;
    }

    public Merchant mallName(String mallName) {
        this.mallName = mallName;
        return this;
    }

    public String mallName() {
        return this.mallName;
    }

    public Merchant name(String name) {
        this.name = name;
        return this;
    }

    public String name() {
        return this.name;
    }

    public Merchant source(String source) {
        this.source = source;
        return this;
    }

    public String source() {
        return this.source;
    }

    public Merchant state(String state) {
        this.state = state;
        return this;
    }

    public String state() {
        return this.state;
    }

    public int storeNumber() {
        return this.storeNumber;
    }

    public Merchant storeNumber(int storeNumber) {
        this.storeNumber = storeNumber;
        return this;
    }

    public Merchant street(String street) {
        this.street = street;
        return this;
    }

    public String street() {
        return this.street;
    }

    @NonNull
    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null one prints as 'null'; catTypes uses the
        // list's own formatting without quotes.
        return "Merchant{"
                + "name='" + name + '\''
                + ", street='" + street + '\''
                + ", city='" + city + '\''
                + ", state='" + state + '\''
                + ", zip='" + zip + '\''
                + ", country='" + country + '\''
                + ", storeNumber=" + storeNumber
                + ", catTypes=" + catTypes
                + ", mallName='" + mallName + '\''
                + ", yelpId='" + yelpId + '\''
                + ", googlePlaceId='" + googlePlaceId + '\''
                + ", source='" + source + '\''
                + '}';
    }

    public Merchant yelpId(String yelpId) {
        this.yelpId = yelpId;
        return this;
    }

    public String yelpId() {
        return this.yelpId;
    }

    public Merchant zip(String zip) {
        this.zip = zip;
        return this;
    }

    public String zip() {
        return this.zip;
    }

    // Has SOURCE retention, so the annotation is dropped at compile time and cannot be read by
    // reflection.
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {

    }

}
