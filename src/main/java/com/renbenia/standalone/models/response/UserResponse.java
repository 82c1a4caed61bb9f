/*
 * Gson model of the user profile: identity, location, ad and survey flags, balance and referral
 * figures, all matched to JSON keys by field name.
 */
package com.renbenia.standalone.models.response;

public class UserResponse {

    public String firstName;
    public String lastName;
    public String email;
    public String lastLocationZip;
    public String locationMethod;
    public String dateOfBirth;
    public String profileImage;

    public String providedZip;
    public String id;

    public float lifetimeUse;
    /**
     * Explicitly initialised to false, unlike the other booleans, which rely on the default.
     */
    public boolean disableAds = false;
    public boolean allowSurvey;

    /**
     * Held as text, while the promo and referral amounts are floats.
     */
    public String cardBalance;

    public float promoAmount;
    public float referralAmount;
    /**
     * A float, while the rewarded and maximum referral counts below are ints.
     */
    public float referralCount;

    public int referralRewardedCount;
    public int referralMaxCount;

    public String referralLink;
    public boolean showCTAReferral;
}
