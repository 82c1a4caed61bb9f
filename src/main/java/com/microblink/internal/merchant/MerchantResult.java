/*
 * Holds one merchant lookup result as public mutable fields: the business name and address parts,
 * store and banner numbers, categories, mall, Yelp and Google identifiers, the raw-logo flag,
 * match and channel confidences, and the source tag. address() joins the non-empty street, city,
 * state and zip into one line. equals and hashCode compare the same field set and agree with each
 * other. channel and channelConfidence are left out of both, so two results that differ only in
 * channel data are equal, although toString still prints them.
 */
package com.microblink.internal.merchant;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Data representing result of the merchant lookup.
 */
public class MerchantResult {
    /**
     * Tags for the lookup that produced a result, stored in the source field. Other code in this
     * package compares source against these strings, as the Yelp mapper does when it sets YELP.
     */
    public static final String LOGO = "LOGO";
    public static final String CANDIDATE_LOOKUP = "CANDIDATE LOOKUP";
    public static final String CANDIDATE_FOR_PHONE_LOOKUP = "CANDIDATE FOR PHONE LOOKUP";
    public static final String COUNTRY_SPECIFIC_LOOKUP = "COUNTRY LOOKUP";
    public static final String MERCHANT_CSV = "CSV";
    public static final String ABN = "ABN";
    public static final String GOOGLE = "GOOGLE";
    public static final String YELP = "YELP";
    public static final String BLINK = "BLINK";

    /**
     * Lists the allowed source tags for lint. With SOURCE retention the annotation is dropped at
     * compile time, so nothing stops another string, or null, from being stored in source at
     * runtime.
     */
    @StringDef({YELP,
            LOGO,
            GOOGLE,
            ABN,
            MERCHANT_CSV,
            CANDIDATE_LOOKUP,
            CANDIDATE_FOR_PHONE_LOOKUP,
            COUNTRY_SPECIFIC_LOOKUP,
            BLINK
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
    }

    /**
     * The name of the business.
     */
    @Nullable
    public String name;

    /**
     * The street of the business.
     */
    @Nullable
    public String street;

    /**
     * The city of the business.
     */
    @Nullable
    public String city;

    /**
     * The state of the business.
     */
    @Nullable
    public String state;

    /**
     * The zip code of the business.
     */
    @Nullable
    public String zip;

    /**
     * The country of the business.
     */
    @Nullable
    public String country;

    /**
     * The number of the merchant store.
     */
    public int storeNumber = 0;

    /**
     * The banner id of the merchant.
     */
    public int bannerId = -1;

    /**
     * The category types the business falls into.
     */
    @Nullable
    public ArrayList<String> catTypes;

    /**
     * The name of the mall in which the store is located.
     */
    @Nullable
    public String mallName;

    /**
     * The yelp ID.
     */
    @Nullable
    public String yelpId;

    /**
     * The google vicinity.
     */
    @Nullable
    public String googleVicinity;

    /**
     * The google place id.
     */
    @Nullable
    public String googlePlaceId;

    /**
     * The google formatted address.
     */
    @Nullable
    public String googleFormattedAddress;

    /**
     * Flag that is used to determine if the result is from raw logo match
     */
    public boolean rawMatch = false;

    /**
     * The confidence of the match.
     */
    public float confidence;

    /**
     * The channel of the business.
     */
    @Nullable
    public String channel;

    /**
     * The confidence of the channel.
     */
    public float channelConfidence;

    /**
     * The source in which the lookup happened.
     */
    @Source
    @Nullable
    public String source = null;

    /**
     * Builds a space-separated address from street, city, state and zip, in that order, skipping
     * null or empty parts. Country, mall and the Google address fields are never used. For
     * example, street "12 Main St", city null, state "CA" and zip "" give "12 Main St CA".
     */
    @Nullable
    public String address() {
        List<String> components = CollectionUtils.newArrayList();

        if (!StringUtils.isNullOrEmpty(street)) {
            components.add(street);
        }
        if (!StringUtils.isNullOrEmpty(city)) {
            components.add(city);
        }
        if (!StringUtils.isNullOrEmpty(state)) {
            components.add(state);
        }
        if (!StringUtils.isNullOrEmpty(zip)) {
            components.add(zip);
        }
        // If none of the four parts were present the result is null, not an empty string.
        if (!CollectionUtils.isNullOrEmpty(components)) {
            return TextUtils.join(" ", components);
        } else {
            return null;
        }
    }

    /**
     * Equality needs the exact same class, so a subclass instance never equals a MerchantResult.
     * Primitive fields are checked first, then each nullable reference field with null-safe
     * equals, ending with source.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || MerchantResult.class != o.getClass()) {
            return false;
        }

        MerchantResult that = (MerchantResult) o;

        if (storeNumber != that.storeNumber) {
            return false;
        }

        if (bannerId != that.bannerId) {
            return false;
        }

        if (rawMatch != that.rawMatch) {
            return false;
        }

        // Float.compare treats 0.0f and -0.0f as different and two NaN values as equal, unlike ==.
        if (Float.compare(that.confidence, confidence) != 0) {
            return false;
        }

        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }

        if (street != null ? !street.equals(that.street) : that.street != null) {
            return false;
        }

        if (city != null ? !city.equals(that.city) : that.city != null) {
            return false;
        }

        if (state != null ? !state.equals(that.state) : that.state != null) {
            return false;
        }

        if (zip != null ? !zip.equals(that.zip) : that.zip != null) {
            return false;
        }

        if (country != null ? !country.equals(that.country) : that.country != null) {
            return false;
        }

        // The list comparison follows List.equals, so the categories must match element by element
        // in the same order.
        if (catTypes != null ? !catTypes.equals(that.catTypes) : that.catTypes != null) {
            return false;
        }

        if (mallName != null ? !mallName.equals(that.mallName) : that.mallName != null) {
            return false;
        }

        if (yelpId != null ? !yelpId.equals(that.yelpId) : that.yelpId != null) {
            return false;
        }

        if (googleVicinity != null ? !googleVicinity.equals(that.googleVicinity) : that.googleVicinity != null) {
            return false;
        }

        if (googlePlaceId != null ? !googlePlaceId.equals(that.googlePlaceId) : that.googlePlaceId != null) {
            return false;
        }

        if (googleFormattedAddress != null ? !googleFormattedAddress.equals(that.googleFormattedAddress) : that.googleFormattedAddress != null) {
            return false;
        }

        return source != null ? source.equals(that.source) : that.source == null;
    }

    /**
     * Uses the usual multiply-by-31 fold over the same fields that equals checks, so equal objects
     * give equal hashes.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (street != null ? street.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (zip != null ? zip.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + storeNumber;
        result = 31 * result + bannerId;
        result = 31 * result + (catTypes != null ? catTypes.hashCode() : 0);
        result = 31 * result + (mallName != null ? mallName.hashCode() : 0);
        result = 31 * result + (yelpId != null ? yelpId.hashCode() : 0);
        result = 31 * result + (googleVicinity != null ? googleVicinity.hashCode() : 0);
        result = 31 * result + (googlePlaceId != null ? googlePlaceId.hashCode() : 0);
        result = 31 * result + (googleFormattedAddress != null ? googleFormattedAddress.hashCode() : 0);
        result = 31 * result + (rawMatch ? 1 : 0);
        // Any confidence that compares equal to zero, including -0.0f, adds 0; any other value
        // adds its canonical int bits. Results that differ only in the sign of zero are unequal
        // but share a hash, which the hash contract allows.
        result = 31 * result + (confidence != +0.0f ? Float.floatToIntBits(confidence) : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        return result;
    }

    /**
     * Prints every field, channel data included, and wraps strings in single quotes, so a null
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "MerchantResult{" +
                "name='" + name + '\'' +
                ", street='" + street + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", zip='" + zip + '\'' +
                ", country='" + country + '\'' +
                ", storeNumber=" + storeNumber +
                ", bannerId=" + bannerId +
                ", catTypes=" + catTypes +
                ", mallName='" + mallName + '\'' +
                ", yelpId='" + yelpId + '\'' +
                ", googleVicinity='" + googleVicinity + '\'' +
                ", googlePlaceId='" + googlePlaceId + '\'' +
                ", googleFormattedAddress='" + googleFormattedAddress + '\'' +
                ", rawMatch=" + rawMatch +
                ", confidence=" + confidence +
                ", channel='" + channel + '\'' +
                ", channelConfidence=" + channelConfidence +
                ", source='" + source + '\'' +
                '}';
    }
}
