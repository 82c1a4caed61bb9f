/*
 * Gives each web network a fixed WebView record holding its index, tag, name and logo resources,
 * priority and padlock position, which the UI and analytics read through data. getTypeByName turns
 * a stored constant name back into its enum value.
 */
package com.renbenia.standalone.features.models

import com.renbenia.standalone.R

/**
 * Contains the data about the web network that can be used in analytics and in the UI layer
 * @property data WebView of web network
 */
enum class WebContentType(val data: WebView) {

    /**
     * Arguments go in WebView order: index, tag, name, image, priority, padlockPosition. HYPRMX,
     * for example, has priority 6 and padlock position 0.
     */
    HYPRMX(WebView(1, "hyprmx.android", R.string.hyprmx_name, R.drawable.ic_web_logo_2, 6, 0)),
    IRONSRC(WebView(2, "ironsource.android", R.string.ironsrc, R.drawable.ic_web_logo_3, 2, 2)),
    ADCOLONY(WebView(3, "adcolony.android", R.string.adcolony, R.drawable.ic_web_logo_4, 5, 2)),
    APPLOVIN(WebView(4, "applovin.android", R.string.applovin, R.drawable.ic_web_logo_5, 4, 1)),
    INMOBI(WebView(5, "inmobi.android", R.string.inmobi, R.drawable.ic_survey_logo_5, 5, 2)),
    TAPJOY(WebView(6, "tapjoy.android", R.string.tapjoy, R.drawable.ic_survey_logo_4, 2, 2)),
    UNITY(WebView(7, "unity.android", R.string.unity, R.drawable.ic_survey_logo_8, 1, 2)),
    /**
     * The trailing false sets availableForWeb. All constants without it keep the default true.
     */
    FACEBOOK(WebView(8, "facebook.android", R.string.facebook, R.drawable.ic_survey_logo_8, 5, 0, false)),
    /**
     * This shares index 8 with FACEBOOK, so index alone does not identify one constant.
     */
    FACEBOOK_INTERSTITIAL(WebView(8, "facebookInterstitial.android", R.string.facebook, R.drawable.ic_survey_logo_8, 6, 1, false)),
    NONE(WebView(0,"none", R.string.empty, R.drawable.ic_web_logo_1, 0, -1));

    companion object {
        /**
         * Matches the Kotlin constant name exactly, including case, such as "UNITY". It does not
         * match the tag "unity.android", so that string throws.
         */
        fun getTypeByName(name: String): WebContentType {
            return when (name) {
                HYPRMX.name -> HYPRMX
                IRONSRC.name -> IRONSRC
                ADCOLONY.name -> ADCOLONY
                APPLOVIN.name -> APPLOVIN
                INMOBI.name -> INMOBI
                TAPJOY.name -> TAPJOY
                UNITY.name -> UNITY
                FACEBOOK.name -> FACEBOOK
                FACEBOOK_INTERSTITIAL.name -> FACEBOOK_INTERSTITIAL
                NONE.name -> NONE
                else -> {
                    throw IllegalArgumentException()
                }
            }
        }
    }
}
