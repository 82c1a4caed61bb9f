/*
 * Reads a Firebase dynamic link from the launching activity's intent and records referral data in
 * SharedPrefsManager: the referring user ID when present, otherwise a campaign name and ID
 * together with the full link.
 */
package com.renbenia.standalone.features.managers

import android.app.Activity
import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

class ReferralManager(private val sharedPrefsManager: SharedPrefsManager) {

    fun getReferrals(activity: Activity, onSuccess: () -> Unit = {}) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(activity.intent)
                .addOnSuccessListener(activity) { pendingDynamicLinkData ->
                    val deepLink: Uri = pendingDynamicLinkData?.link
                            ?: return@addOnSuccessListener
                    // getBooleanQueryParameter is false when the parameter is missing or is
                    // "false" or "0", so such values are never stored.
                    if (deepLink.getBooleanQueryParameter(PARAM_USED_ID, false)) {
                        sharedPrefsManager.setReferrer(deepLink.getQueryParameter(PARAM_USED_ID))
                    } else if (deepLink.getBooleanQueryParameter(PARAM_CAMPAIGN_NAME, false)
                            && deepLink.getBooleanQueryParameter(PARAM_CAMPAIGN_ID, false)) {
                        // Both campaign parameters must pass the same check before either is
                        // saved.
                        sharedPrefsManager.setCampaignReferrer(deepLink.getQueryParameter(PARAM_CAMPAIGN_NAME),
                                deepLink.getQueryParameter(PARAM_CAMPAIGN_ID), deepLink.toString())
                    }
                    onSuccess()
                }
    }

    enum class ReferringMode(val mode: String) {
        REFERRAL_LINK(MODE_REFERRAL),
        SOCIAL_LINK(MODE_SOCIAL)
    }

    companion object {
        const val PARAM_USED_ID = "userId"
        const val PARAM_CAMPAIGN_NAME = "name"
        const val PARAM_CAMPAIGN_ID = "campaignId"
        const val MODE_SOCIAL = "SocialLink"
        const val MODE_REFERRAL = "ReferralLink"
    }
}
