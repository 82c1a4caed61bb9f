/*
 * Wraps Firebase Remote Config in one singleton. getParams configures the client, installs local
 * defaults and starts a fetch-and-activate. Every property and parse method then reads the
 * currently activated value on each access, with no caching. Before any activation, reads return
 * defaultParameters or, for keys missing there, the library's static false, 0 or empty string.
 */
package com.renbenia.standalone.features.managers

import androidx.fragment.app.FragmentActivity
import com.renbenia.standalone.features.entities.PadlockRemoteConfigEntity
import com.renbenia.standalone.features.entities.ReceiptMessageRemoteEntity
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.GsonBuilder

/**
 * Remote config manager
 */
object RemoteConfigManager {
    //keys
    const val FEED_SECTIONS = "feed_sections"
    const val HIDE_WEB_SECTION = "hide_from_the_web"
    const val NEW_TUTORIAL = "new_tutorial"
    const val NEW_REGISTRATION = "new_registration"

    /**
     * These three keys have entries in defaultParameters, so their getters return real values
     * before any fetch; the default for CAPTCHA_FREQUENCY is a Long to match getLong.
     */
    const val ON_BOARDING_POINTS = "onboarding_points"
    const val NO_ADS_MESSAGE = "no_ads_available_message"
    const val CAPTCHA_FREQUENCY = "ads_recaptcha_frequency"

    // Register/Unregister
    const val ADCOLONY_ENABLED = "ads_adcolony_enabled"
    /**
     * These flags are read with getBoolean and have no local default, so each provider reads as
     * disabled until a fetched config sets it true.
     */
    const val HYPRMX_ENABLED = "ads_hyprmx_enabled"
    const val IRONSOURCE_ENABLED = "ads_ironsource_enabled"
    const val APPLOVIN_ENABLED = "ads_applovin_enabled"
    const val INMOBI_ENABLED = "ads_inmobi_enabled"
    const val TAPJOY_ENABLED = "ads_tapjoy_enabled"
    const val UNITY_ENABLED = "ads_unity_enabled"
    const val FACEBOOK_REWARDED_ENABLED = "ads_facebook_enabled"
    const val FACEBOOK_INTERSTITIAL_ENABLED = "ads_facebook_enabled"

    // Surveys
    const val INBRAIN_ENABLED = "survey_inbrain_enabled"
    const val TAPJOY_OFFERWALL_ENABLED = "survey_tapjoy_enabled"
    const val IRONSOURCE_OFFERWALL_ENABLED = "survey_ironsource_enabled"
    const val TAP_RESEARCH_ENABLED = "survey_tap_enabled"
    const val POLLFISH_ENABLED = "survey_pollfish_enabled"
    const val THEOREM_ENABLED = "survey_theorem_enabled"

    // Locked experiences
    const val EXP_HIDDEN = "dabbl_research_hidden"
    /**
     * Only the active, blocked, inactive and ready copy keys have local defaults; the three tile
     * keys hold JSON strings that getExperienceTileConfig parses.
     */
    const val EXP_ACTIVE_TEXT = "locked_experience_active_copy"
    const val EXP_BLOCKED_TEXT = "locked_experience_blocked_copy"
    const val EXP_INACTIVE_TEXT = "locked_experience_inactive_copy"
    const val EXP_LOADING_TEXT = "locked_experience_loading_copy"
    const val EXP_READY_TEXT = "locked_experience_ready_copy"
    const val EXP_UNAVAILABLE_TEXT = "locked_experience_unavailable_copy"
    const val EXP_TILE_1 = "locked_experience_tile1"
    const val EXP_TILE_2 = "locked_experience_tile2"
    const val EXP_TILE_3 = "locked_experience_tile3"

    // Receipts
    const val RECEIPT_ENABLED = "receipts_enabled"
    /**
     * Holds a JSON string that getReceiptMessages parses.
     */
    const val RECEIPT_SCAN_MESSAGES = "receipt_scan_messages"

    var TEST_NEW_TUTORIAL = true
    var TEST_NEW_REGISTRATION = true

    //remote default parameters
    @JvmField
    val defaultParameters = hashMapOf<String, Any>(
        "onboarding_points" to 100,
        "no_ads_available_message" to "Temporarily Unavailable.\nWe're working to resolve - please check back soon!",
        "locked_experience_active_copy" to "View ads to unlock more Dabbl premium experiences",
        "locked_experience_inactive_copy" to "Ad inventory is low, please check back soon",
        "locked_experience_ready_copy" to "Your Dabbl experience is ready!",
        "locked_experience_blocked_copy" to "This experience cannot be unlocked at this time",
        CAPTCHA_FREQUENCY to 25L
    )

    /**
     * Gets remote config params Dabbl keys
     * @onComplete complete lambda
     */
    fun getParams(activity: FragmentActivity, onComplete: () -> Unit = {}) {
        // A fetch within 3600 seconds of the last successful one is answered from cached values
        // instead of the network, and any fetch gives up after 60 seconds.
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600L
            fetchTimeoutInSeconds = 60L
        }

        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(configSettings)
            // Getters return these values from defaultParameters until a fetched config has been
            // activated.
            setDefaultsAsync(defaultParameters)
            // The listener is bound to the activity, so it is dropped when the activity stops and
            // onComplete may then never run. When it does run, it runs on both success and
            // failure, so callers cannot tell whether new values were activated.
            fetchAndActivate().addOnCompleteListener(activity) {
                onComplete()
            }
        }
    }

    val feedSections: String
        get() = Firebase.remoteConfig.getString(FEED_SECTIONS)

    val isWebSectionHidden: Boolean
        get() = Firebase.remoteConfig.getBoolean(HIDE_WEB_SECTION)

    val isNewTutorial: Boolean
        get() = Firebase.remoteConfig.getBoolean(NEW_TUTORIAL)

    val isNewRegistration: Boolean
        get() = Firebase.remoteConfig.getBoolean(NEW_REGISTRATION)

    val points: Long
        get() = Firebase.remoteConfig.getLong(ON_BOARDING_POINTS)

    /**
     * Turns the two-character sequence backslash-n into a real line break, so
     * "Temporarily\nUnavailable" entered remotely shows on two lines; the local default already
     * holds a real newline.
     */
    val noAdsMessage: String
        get() = Firebase.remoteConfig.getString(NO_ADS_MESSAGE).replace("\\n", "\n")

    val isAdColonyEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean(ADCOLONY_ENABLED)

    val isHyprMxEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean(HYPRMX_ENABLED)

    val isIronSrcEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean(IRONSOURCE_ENABLED)

    val isApplovinEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean(APPLOVIN_ENABLED)

    val isInMobiEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean(INMOBI_ENABLED)

    val isTapJoyEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean(TAPJOY_ENABLED)

    val isUnityEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean(UNITY_ENABLED)

    val isFacebookRewardedEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean(FACEBOOK_REWARDED_ENABLED)

    val isFacebookInterstitialEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean(FACEBOOK_INTERSTITIAL_ENABLED)

    val captchaFrequency: Int
        /**
         * toInt keeps only the low 32 bits. A fetched value of 10 gives 10, and any other non-zero
         * value, including a negative one, passes through; only 0 is replaced by 25.
         */
        get () = Firebase.remoteConfig.getLong(CAPTCHA_FREQUENCY).toInt().run {
            if (this == 0) 25 else this
        }

    /**
     * Uses the same key as INBRAIN_ENABLED, written out as a literal; each survey getter below
     * likewise matches its constant above.
     */
    val isInbrainEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean("survey_inbrain_enabled")

    val isTapJoyOfferwallEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean("survey_tapjoy_enabled")

    val isIronSourceOfferwallEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean("survey_ironsource_enabled")

    val isTapResearchEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean("survey_tap_enabled")

    val isPollfishEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean("survey_pollfish_enabled")

    val isTheoremReachEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean("survey_theorem_enabled")

    val isExperienceHidden: Boolean
        get() = Firebase.remoteConfig.getBoolean("dabbl_research_hidden")

    /**
     * Parses the locked experience tile config for the given position,
     * falling back to an empty entity when the JSON can't be read
     */
    fun getExperienceTileConfig(position: Int): PadlockRemoteConfigEntity {
        // Position 0 selects tile 1 and position 1 selects tile 2; any other value, such as 2, 7
        // or -1, falls through to tile 3.
        val json = Firebase.remoteConfig.getString(
            when (position) {
                0 -> EXP_TILE_1
                1 -> EXP_TILE_2
                else -> EXP_TILE_3
            }
        )
        // Gson throws on a malformed string, and the catch returns a default-constructed entity so
        // the caller always receives an object.
        return try {
            GsonBuilder().create().fromJson(json, PadlockRemoteConfigEntity::class.java)
        } catch (e: Exception) {
            PadlockRemoteConfigEntity()
        }
    }

    /**
     * Parses the receipt scan messages, falling back to an empty entity when the JSON can't be read
     */
    fun getReceiptMessages(): ReceiptMessageRemoteEntity {
        // Follows the same parse-or-default pattern as getExperienceTileConfig and builds a new
        // Gson instance on each call.
        val json = Firebase.remoteConfig.getString(RECEIPT_SCAN_MESSAGES)
        return try {
            GsonBuilder().create().fromJson(json, ReceiptMessageRemoteEntity::class.java)
        } catch (e: Exception) {
            ReceiptMessageRemoteEntity()
        }
    }

    /**
     * This key has no local default, so receipts read as disabled until a fetched config sets it
     * true.
     */
    val isReceiptEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean(RECEIPT_ENABLED)

}
