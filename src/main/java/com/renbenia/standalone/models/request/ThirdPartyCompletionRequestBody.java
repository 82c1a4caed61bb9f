/*
 * Completion report for a third-party ad, with every value passed as a string, plus the device id
 * that Settings derives from the given Context.
 */
package com.renbenia.standalone.models.request;

import android.content.Context;

import com.renbenia.standalone.managers.Settings;

public class ThirdPartyCompletionRequestBody {

    public String publisherId;
    public String adUnitId;
    public String adId;
    public String userAmount;
    public String timeSpent;
    public String deviceId;

    /**
     * context is used only to read the device id and is not kept in the object.
     */
    public ThirdPartyCompletionRequestBody(Context context, String publisherId, String adUnitId, String adId, String userAmount, String timeSpent) {
        this.publisherId = publisherId;
        this.adUnitId = adUnitId;
        this.adId = adId;
        this.userAmount = userAmount;
        this.timeSpent = timeSpent;
        this.deviceId = Settings.getAndroidId(context);
    }
}
