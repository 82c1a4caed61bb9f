/*
 * Sends the app's analytics events to three services at once: Amplitude, AppsFlyer and Firebase
 * Analytics. init must run first, because it configures the shared Amplitude instance and stores
 * the FirebaseAnalytics object in the static field that every event method and both user setters
 * dereference. Most event methods build one JSONObject of properties and log it to Amplitude
 * unchanged. They then hand converted copies to the other services: convertToMap turns it into a
 * HashMap for AppsFlyer, and convertToBundle with convertToFirebaseName produce Firebase's Bundle
 * and lowercase, underscored names. The campaign, ad, survey and offerwall completions also add
 * revenue keys that only AppsFlyer sees, and record a Firebase earned-currency event; gift card
 * orders record a spent-currency event.
 */
package com.renbenia.standalone.utils;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.renbenia.standalone.BuildConfig;
import com.renbenia.standalone.features.entities.FeedItemEntity;
import com.renbenia.standalone.features.user.UserEntity;
import com.amplitude.api.Amplitude;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmplitudeApi {

    /**
     * Null until init assigns it, and every event method and both user setters call it directly,
     * so calling any of them before init throws a NullPointerException.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Configures the Amplitude singleton in one chained call and captures the Firebase instance
     * for all later calls. BuildConfig.TEST_ADS selects which of two Amplitude API keys is used,
     * so test builds report under a different key from release builds.
     */
    public static void init(Application app, String deviceId) {

        String apiKey = !BuildConfig.TEST_ADS ? "AMPLITUDE_API_KEY_PLACEHOLDER" : "AMPLITUDE_TEST_API_KEY_PLACEHOLDER";
        Amplitude.getInstance()
                .initialize(app, apiKey)
                .enableForegroundTracking(app)
                .useAdvertisingIdForDeviceId()
                .setFlushEventsOnClose(true)
                .setDeviceId(deviceId);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.getApplicationContext());

    }

    /**
     * Attaches later events to userId in Amplitude and Firebase only; AppsFlyer is not given the
     * id here. Requires init to have run.
     */
    public static void setUserId(String userId) {
        Amplitude.getInstance().setUserId(userId);
        mFirebaseAnalytics.setUserId(userId);
    }

    /**
     * Both strings are fixed when the class loads, from the build-time TEST_ADS flag. VERSION_NAME
     * must stay declared above REFERRAL_SHARE because static initializers run in textual order;
     * reversed, the concatenation would read a still-null VERSION_NAME and give
     * "nullReferralShare".
     */
    public static String VERSION_NAME = !BuildConfig.TEST_ADS ? "Dabbl_Prod." : "Dabbl_Test.";
    public static String REFERRAL_SHARE = VERSION_NAME + "ReferralShare";

    public static String SHARE_FROM_GIFTCARD_CONFIRM = "GiftcardConfirm";

    public static String SHARE_TO_FACEBOOK = "Facebook";
    public static String SHARE_TO_TWITTER = "Twitter";
    public static String SHARE_TO_EMAIL = "Email";
    public static String SHARE_TO_MESSAGE = "Message";
    public static String SHARE_TO_OTHER = "Other";



    /**
     * AppsFlyer gets this under its predefined af_complete_registration event, with the hash as
     * af_order_id. Amplitude receives it as "Registration" and Firebase as "registration". After
     * conversion, the Firebase keys are "referral_user_id" and "af_order_id".
     */
    public static void eventRegistration(Context ctx, String referralId, String hash) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("Referral User Id", referralId);
            eventProperties.put("af_order_id", hash);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().logEvent("Registration", eventProperties);
        AppsFlyerLib.getInstance().logEvent(ctx, "af_complete_registration", convertToMap(eventProperties));
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Registration"), convertToBundle(eventProperties));
    }

    /**
     * Only prints the stack trace, and callers carry on and still send the event, so a failing put
     * drops that key and every later put in the same try block. For example, a NaN value makes
     * org.json's put("CampaignValue", NaN) throw in eventCompletedCampaign, and the event goes out
     * with only CampaignName.
     */
    public static void catchJsonException(JSONException e) {
        e.printStackTrace();
    }

    /**
     * Summarises the feed for AppsFlyer and Firebase only; no Amplitude event is logged. Each
     * entity counts once as completed or active, its total value is summed, and its name and a
     * Gson-serialised Campaign are appended. Example: active values 0.5 and 1.0 plus a completed
     * 2.0 give ActiveCampaigns 2, CompletedCampaigns 1 and TotalConsumerValue 3.5. An empty list
     * sends zeros and empty arrays; a null list throws in the for loop.
     */
    public static void eventFeedRetrieval(Context ctx, List<FeedItemEntity> campaignList) {

        JSONArray campaigns = new JSONArray();
        JSONArray campaignsNames = new JSONArray();
        int countCompletedCampaings = 0;
        int countActiveCampaigns = 0;
        double totalPotential = 0;
        for(FeedItemEntity entity: campaignList){
            if(entity.getCampaignComplete())
                countCompletedCampaings++;
            else
                countActiveCampaigns++;

            totalPotential += entity.getTotalValue();
            // Each array element is a JSON string produced by Gson, not a nested JSON object, so
            // the services receive text for every campaign.
            campaigns.put(new Gson().toJson(new Campaign(entity.getName(), (entity.getCampaignComplete() ? "Completed":"Active"), entity.getTotalValue())));
            campaignsNames.put(entity.getName());
        }

        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("Campaigns", campaigns);
            eventProperties.put("CampaignNames", campaignsNames);
            eventProperties.put("ActiveCampaigns", countActiveCampaigns);
            eventProperties.put("CompletedCampaigns", countCompletedCampaings);
            eventProperties.put("TotalConsumerValue", totalPotential);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        // In the Bundle the two JSONArray values fall through to toString and arrive as JSON text,
        // while the counts stay ints and the total stays a double.
        AppsFlyerLib.getInstance().logEvent(ctx, "Feed Retrieval", convertToMap(eventProperties));
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Feed Retrieval"), convertToBundle(eventProperties));

    }

    public static class Campaign {
        public Campaign(String name, String status, double potential){
        }
    }

    /**
     * Sends the three campaign properties to Amplitude and Firebase, then reuses the same object
     * for AppsFlyer with revenue fields added, so value is reported as USD revenue there. It is
     * also recorded as earned points through eventFirebaseVirtualCurrencyEarned.
     */
    public static void eventCompletedCampaign(Context ctx, String campaignName, double value, String link) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("CampaignName", campaignName);
            eventProperties.put("CampaignValue", value);
            eventProperties.put("Actual URL", link);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().logEvent("Completed Campaign", eventProperties);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Completed Campaign"), convertToBundle(eventProperties));

        // From here on the object is meant for AppsFlyer alone. These af_ keys must stay below the
        // Amplitude and Firebase calls; moving either call after this block would send them the
        // revenue keys too.
        try {
            eventProperties.put("af_revenue", value);
            eventProperties.put("af_content_type", "experience");
            eventProperties.put("af_currency", "USD");
        } catch (JSONException e) {
            catchJsonException(e);
        }
        AppsFlyerLib.getInstance().logEvent(ctx, "Completed Campaign", convertToMap(eventProperties));
        eventFirebaseVirtualCurrencyEarned(value);

    }

    /**
     * A property-less screen event: Amplitude's overload without properties, a null Bundle for
     * Firebase and a null map for AppsFlyer. The other screen and message events below follow the
     * same pattern.
     */
    public static void eventAccountScreen(Context ctx) {
        Amplitude.getInstance().logEvent("Account Screen");
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Account Screen"), null);
        AppsFlyerLib.getInstance().logEvent(ctx, "Account Screen", null);
    }




    /**
     * Records a gift card purchase. Unlike the earning events it adds no af_revenue keys, and its
     * Firebase currency event is a spend named after the card, with value scaled as in
     * eventFirebaseVirtualCurrencySpent.
     */
    public static void eventGiftcardOrder(Context ctx, String giftCardName, double value) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("CardName", giftCardName);
            eventProperties.put("Value", value);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().logEvent("Giftcard Order", eventProperties);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Giftcard Order"), convertToBundle(eventProperties));
        AppsFlyerLib.getInstance().logEvent(ctx, "Giftcard Order", convertToMap(eventProperties));
        eventFirebaseVirtualCurrencySpent(value, giftCardName);
    }


    /**
     * from and to are sent as given, and finalTo is kept separately under "To(raw)". Firebase
     * receives that key as "to(raw)", because convertToFirebaseName only lowercases and replaces
     * spaces.
     */
    public static void eventSocialShare(Context ctx, String from, String to, String finalTo) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("From", from);
            eventProperties.put("To", to);
            eventProperties.put("To(raw)", finalTo);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().logEvent("Social Share", eventProperties);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Social Share"), convertToBundle(eventProperties));
        AppsFlyerLib.getInstance().logEvent(ctx, "Social Share", convertToMap(eventProperties));
    }

    /**
     * Same property layout as eventSocialShare, logged under the "Referral Share" event name
     * instead.
     */
    public static void eventReferralShare(Context ctx, String from, String to, String finalTo) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("From", from);
            eventProperties.put("To", to);
            eventProperties.put("To(raw)", finalTo);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().logEvent("Referral Share", eventProperties);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Referral Share"), convertToBundle(eventProperties));
        AppsFlyerLib.getInstance().logEvent(ctx, "Referral Share", convertToMap(eventProperties));
    }

    /**
     * finalTo travels as "Share Method"; in the Firebase Bundle the keys become experience_name,
     * experience_id and share_method.
     */
    public static void eventPreviewSocialShare(Context ctx, String campaignName, String campaignId, String finalTo){
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("Experience Name", campaignName);
            eventProperties.put("Experience Id", campaignId);
            eventProperties.put("Share Method", finalTo);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().logEvent("Experience Social Share", eventProperties);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Experience Social Share"), convertToBundle(eventProperties));
        AppsFlyerLib.getInstance().logEvent(ctx, "Experience Social Share", convertToMap(eventProperties));
    }

    public static void eventSocialShareAppDownload(Context ctx, String campaignName, String campaignId, String shareURL) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("Experience Name", campaignName);
            eventProperties.put("Experience Id", campaignId);
            eventProperties.put("Share URL", shareURL);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().logEvent("Social Share App Download", eventProperties);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Social Share App Download"), convertToBundle(eventProperties));
        AppsFlyerLib.getInstance().logEvent(ctx, "Social Share App Download", convertToMap(eventProperties));
    }

    public static void eventConclusionLinkClick(Context ctx, String campaigName, String campaignId, String brandName, String actualUrl) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("Campaign Name", campaigName);
            eventProperties.put("Campaign Id", campaignId);
            eventProperties.put("Brand Name", brandName);
            eventProperties.put("Actual URL", actualUrl);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().logEvent("Conclusion Link Click", eventProperties);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Conclusion Link Click"), convertToBundle(eventProperties));
        AppsFlyerLib.getInstance().logEvent(ctx, "Conclusion Link Click", convertToMap(eventProperties));
    }

    /**
     * Sent to Firebase and AppsFlyer only, under two different event names, and never to
     * Amplitude; the property key becomes ad_network_class_name in the Bundle.
     */
    public static void eventAdCoverClick(Context ctx, String hyperMxAdNetworkClassName) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("Ad Network Class Name", hyperMxAdNetworkClassName);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        mFirebaseAnalytics.logEvent(convertToFirebaseName("HyprMx Cover Tile Click"), convertToBundle(eventProperties));
        AppsFlyerLib.getInstance().logEvent(ctx, "Ad Tile Click", convertToMap(eventProperties));
    }

    /**
     * Builds one property object for the ad completion and reuses it for all three services,
     * following the same two-phase order as eventCompletedCampaign. Amplitude and Firebase are
     * called first, then the af_ keys with content type "ad" are added for AppsFlyer, and
     * rewardAmount is also reported as earned points.
     */
    public static void eventAdCompletion(Context ctx, long duration, double rewardAmount, String hyperMxAdNetworkClassName, String userId, String transactionId, String amazonDeviceId) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("userId", userId);
            // A null transactionId leaves campaignId out of the properties entirely instead of
            // sending an empty value.
            if (transactionId != null) {
                eventProperties.put("campaignId", transactionId);
            }
            // duration is a long, which convertToBundle does not special-case, so Firebase gets it
            // as text such as "30", while AppsFlyer, after the Gson round trip, gets 30.0.
            eventProperties.put("Duration", duration);
            eventProperties.put("Amount", rewardAmount);
            eventProperties.put("Ad Network Class Name", hyperMxAdNetworkClassName);
            eventProperties.put("DeviceId", amazonDeviceId);
            eventProperties.put("AppVersion", "1.51");
            // Calendar.getInstance and the formatter both use the device's default time zone, so
            // the string passed to CommonHelper.hmacSha1 is the device's local date. Locale.US
            // keeps the digits ASCII whatever the device language, so the input has the same form
            // on every device.
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            eventProperties.put("Hash", CommonHelper.hmacSha1(dtFormat.format(date)));
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().logEvent("HyprMX Ad Completion", eventProperties);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("HyprMX Ad Completion"), convertToBundle(eventProperties));

        try {
            eventProperties.put("af_revenue", rewardAmount);
            eventProperties.put("af_content_type", "ad");
            eventProperties.put("af_currency", "USD");
        } catch (JSONException e) {
            catchJsonException(e);
        }
        AppsFlyerLib.getInstance().logEvent(ctx, "Ad Completion", convertToMap(eventProperties));
        eventFirebaseVirtualCurrencyEarned(rewardAmount);
    }

    public static void eventReferralFeedClick(Context ctx) {
        Amplitude.getInstance().logEvent("Referral Feed Click");
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Referral Feed Click"), null);
        AppsFlyerLib.getInstance().logEvent(ctx, "Referral Feed Click", null);
    }


    /**
     * faCampaignId is sent as "Affiliate ID", and the event is named "Affiliate Savings"
     * (Firebase: affiliate_savings) rather than after the method.
     */
    public static void eventAffiliateClick(Context ctx, String brandName, String url, String faCampaignId) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("Brand Name", brandName);
            eventProperties.put("URL", url);
            eventProperties.put("Affiliate ID", faCampaignId);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().logEvent("Affiliate Savings", eventProperties);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Affiliate Savings"), convertToBundle(eventProperties));
        AppsFlyerLib.getInstance().logEvent(ctx, "Affiliate Savings", convertToMap(eventProperties));
    }

    /**
     * The surveyId argument is stored under "Survey Source", and the long duration reaches
     * Firebase as text.
     */
    public static void eventWallClosed(Context ctx, long duration, String surveyId) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("Survey Source", surveyId);
            eventProperties.put("Duration", duration);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().logEvent("Survey Wall Close", eventProperties);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Survey Wall Close"), convertToBundle(eventProperties));
        AppsFlyerLib.getInstance().logEvent(ctx, "Survey Wall Close", convertToMap(eventProperties));
    }


    /**
     * Same two-phase order as eventCompletedCampaign: the survey properties go to Amplitude and
     * Firebase, then revenue keys with content type "survey" are added for AppsFlyer, then the
     * reward is recorded as earned points.
     */
    public static void eventSurveyCompletion(Context ctx, String surveySource, String surveyId, long duration, double rewardAmount) {
        JSONObject eventProperties = new JSONObject();

        try {
            eventProperties.put("Survey ID", surveyId);
            eventProperties.put("Survey Source", surveySource);
            eventProperties.put("Duration", duration);
            eventProperties.put("Reward Amount", rewardAmount);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().logEvent("Survey Completion", eventProperties);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Survey Completion"), convertToBundle(eventProperties));
        try {
            eventProperties.put("af_revenue", rewardAmount);
            eventProperties.put("af_content_type", "survey");
            eventProperties.put("af_currency", "USD");
        } catch (JSONException e) {
            catchJsonException(e);
        }
        AppsFlyerLib.getInstance().logEvent(ctx, "Survey Completion", convertToMap(eventProperties));
        eventFirebaseVirtualCurrencyEarned(rewardAmount);
    }

    /**
     * Offerwall variant of the two-phase earning order, with content type "offerwall" and the
     * vendor name as the only descriptive property.
     */
    public static void eventOfferwallCompletion(Context ctx, String vendor, double rewardAmount) {
        JSONObject eventProperties = new JSONObject();

        try {
            eventProperties.put("Vendor", vendor);
            eventProperties.put("Amount", rewardAmount);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().logEvent("Offerwall Completion", eventProperties);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Offerwall Completion"), convertToBundle(eventProperties));

        try {
            eventProperties.put("af_revenue", rewardAmount);
            eventProperties.put("af_content_type", "offerwall");
            eventProperties.put("af_currency", "USD");
        } catch (JSONException e) {
            catchJsonException(e);
        }
        AppsFlyerLib.getInstance().logEvent(ctx, "Offerwall Completion", convertToMap(eventProperties));
        eventFirebaseVirtualCurrencyEarned(rewardAmount);
    }

    /**
     * ratingStars is an int, so Firebase receives it through putInt, while AppsFlyer, after the
     * Gson round trip, receives a double such as 4.0.
     */
    public static void eventDabblAppRated(Context ctx, int ratingStars) {
        JSONObject eventProperties = new JSONObject();

        try {
            eventProperties.put("Dabbl Rating Stars", ratingStars);
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().logEvent("Dabbl Rating", eventProperties);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Dabbl Rating"), convertToBundle(eventProperties));
        AppsFlyerLib.getInstance().logEvent(ctx, "Dabbl Rating", convertToMap(eventProperties));
    }

    /**
     * Uses Firebase's predefined earn_virtual_currency event, which records whole points. amount
     * is multiplied by 1000 and truncated toward zero by the long cast, so 0.25 becomes 250 and
     * 1.2345 becomes 1234.
     */
    public static void eventFirebaseVirtualCurrencyEarned(double amount) {

        Bundle bundle = new Bundle();
        bundle.putString("virtual_currency_name","Points");
        bundle.putLong("value", (long)(amount * 1000));
        mFirebaseAnalytics.logEvent("earn_virtual_currency", bundle);

    }

    /**
     * Spend counterpart of eventFirebaseVirtualCurrencyEarned with the same ×1000 scaling, so
     * earned and spent values stay comparable; item_name ties the spend to the gift card.
     */
    public static void eventFirebaseVirtualCurrencySpent(double amount, String itemName) {

        Bundle bundle = new Bundle();
        bundle.putString("virtual_currency_name","Points");
        bundle.putLong("value", (long)(amount * 1000));
        bundle.putString("item_name", itemName);
        mFirebaseAnalytics.logEvent("spend_virtual_currency", bundle);

    }


    public static void eventFourthOnboardingScreen(Context ctx) {
        Amplitude.getInstance().logEvent("Tutorial 4 - Let's Go Screen");
        AppsFlyerLib.getInstance().logEvent(ctx, "Tutorial 4 - Let's Go Screen", null);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Tutorial 4 - Let's Go Screen"), null);
    }

    public static void eventSingleTutorialScreen(Context ctx) {

        Amplitude.getInstance().logEvent("Single Tutorial");
        AppsFlyerLib.getInstance().logEvent(ctx, "Single Tutorial", null);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Single Tutorial"), null);

    }
    /**
     * All three overloads end in the JSONObject version, which logs to every service. This one
     * passes an empty object, giving Firebase an empty Bundle and AppsFlyer an empty map.
     */
    public static void eventNewRegistrationScreen(Context ctx) {
        eventNewRegistrationScreen(ctx, new JSONObject());

    }
    /**
     * Wraps the flag in a "test" property; being a Boolean, it reaches Firebase through toString
     * as the text "true" or "false".
     */
    public static void eventNewRegistrationScreen(Context ctx, Boolean test) {
        JSONObject eventProperties = new JSONObject();

        try {
            eventProperties.put("test", test);
        } catch (JSONException e) {
            catchJsonException(e);
        }

        eventNewRegistrationScreen(ctx, eventProperties);

    }
    public static void eventNewRegistrationScreen(Context ctx, JSONObject eventProperties) {
        Amplitude.getInstance().logEvent("New Registration Screen", eventProperties);
        AppsFlyerLib.getInstance().logEvent(ctx, "New Registration Screen", convertToMap(eventProperties));
        mFirebaseAnalytics.logEvent(convertToFirebaseName("New Registration Screen"), convertToBundle(eventProperties));
    }

    public static void eventVoIPRejectionMessage(Context ctx) {

        Amplitude.getInstance().logEvent("VoIP Rejection Message");
        AppsFlyerLib.getInstance().logEvent(ctx, "VoIP Rejection Message", null);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("VoIP Rejection Message"), null);
    }

    public static void eventExistingLoginMessage(Context ctx) {
        Amplitude.getInstance().logEvent("Existing Login Message");
        AppsFlyerLib.getInstance().logEvent(ctx, "Existing Login Message", null);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Existing Login Message"), null);
    }

    public static void eventSecurityCodeScreen(Context ctx) {
        Amplitude.getInstance().logEvent("Security Code Screen");
        AppsFlyerLib.getInstance().logEvent(ctx, "Security Code Screen", null);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Security Code Screen"), null);
    }

    public static void eventPasswordScreen(Context ctx) {
        Amplitude.getInstance().logEvent("Password Screen");
        AppsFlyerLib.getInstance().logEvent(ctx, "Password Screen", null);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("Password Screen"), null);
    }

    public static void eventFirstTimeLaunchApp(Context ctx) {
        Amplitude.getInstance().logEvent("First Time Launch App");
        AppsFlyerLib.getInstance().logEvent(ctx, "First Time Launch App", null);
        mFirebaseAnalytics.logEvent(convertToFirebaseName("First Time Launch App"), null);
    }



    /**
     * Sets the same profile in Amplitude and Firebase. Amplitude takes the values with their own
     * types through a JSONObject, while Firebase user properties are strings, so numbers go
     * through String.valueOf; a referral count of 3 becomes "3". Firebase also gets the user id
     * and username, which Amplitude does not receive here.
     */
    public static void setUserProperties(UserEntity userEntity, String username) {

        JSONObject userPropertiesJson = new JSONObject();
        try {
            userPropertiesJson.put("Referral Amount", userEntity.getReferralAmount());
            userPropertiesJson.put("Referral Rewarded Count", userEntity.getReferralRewardedCount());
            userPropertiesJson.put("Email", userEntity.getEmail());
            userPropertiesJson.put("Date Of Birth", userEntity.getDateOfBirth());
            userPropertiesJson.put("Lifetime Use", userEntity.getLifetimeUse());
        } catch (JSONException e) {
            catchJsonException(e);
        }
        Amplitude.getInstance().setUserProperties(userPropertiesJson);

        mFirebaseAnalytics.setUserProperty("userid", userEntity.getId());
        mFirebaseAnalytics.setUserProperty("username", "1" + username);
        mFirebaseAnalytics.setUserProperty("referral_amount", String.valueOf(userEntity.getReferralAmount()));
        mFirebaseAnalytics.setUserProperty("referral_rewarded_count", String.valueOf(userEntity.getReferralRewardedCount()));
        mFirebaseAnalytics.setUserProperty("email", userEntity.getEmail());
        mFirebaseAnalytics.setUserProperty("date_of_birth", String.valueOf(userEntity.getDateOfBirth()));
        mFirebaseAnalytics.setUserProperty("lifetime_use", String.valueOf(userEntity.getLifetimeUse()));
    }

    /**
     * Lowercases the name and turns each space into an underscore, leaving every other character
     * alone. So "Completed Campaign" becomes "completed_campaign", and "Tutorial 4 - Let's Go
     * Screen" becomes "tutorial_4_-_let's_go_screen".
     */
    public static String convertToFirebaseName(String amplitudeName) {
        String firebaseName = amplitudeName.toLowerCase();
        firebaseName = firebaseName.replace(' ', '_');
        return firebaseName;
    }

    /**
     * Copies each property into a Bundle under its Firebase-form key. Strings, Doubles and
     * Integers keep their types; anything else, such as a Long duration, a Boolean or a JSONArray,
     * is stored as its toString text. A JSONException on one key is printed, that key is skipped,
     * and the rest are still copied.
     */
    public static Bundle convertToBundle(JSONObject eventJson) {
        Bundle bundle = new Bundle();
        for(Iterator<String> iter = eventJson.keys(); iter.hasNext();) {
            String key = iter.next();
            try {
                Object value = eventJson.get(key);
                if (value == null)
                    continue;
                key = convertToFirebaseName(key);
                if (value instanceof String) {
                    bundle.putString(key, (String)value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double)value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer)value);
                } else {
                    bundle.putString(key, value.toString());
                }

            } catch( JSONException e) { e.printStackTrace(); }
        }

        return bundle;
    }

    /**
     * AppsFlyer takes a Map, so Gson parses the JSON text back into a raw HashMap. Gson's default
     * reading turns every number into a Double and arrays into lists, so CompletedCampaigns 1
     * arrives as 1.0; strings and booleans keep their type, and an empty object gives an empty
     * map.
     */
    public static HashMap convertToMap(JSONObject eventJson) {
            return new Gson().fromJson(eventJson.toString(), HashMap.class);
    }


}
