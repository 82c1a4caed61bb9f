package com.renbenia.standalone.utils.progress

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.renbenia.standalone.features.PreloadedData

/**
 * Shares the referral link or a campaign preview on Facebook and Twitter through their web share
 * pages (which the installed apps also answer), and names share destinations for analytics.
 */
object ShareUtils {

    private const val FACEBOOK_SHARER = "https://www.facebook.com/sharer/sharer.php?u="
    private const val TWITTER_INTENT = "https://twitter.com/intent/tweet?text="

    fun invokeFacebookSdkSharing(context: Context?, link: String? = PreloadedData.userEntity.referralLink) =
        open(context, FACEBOOK_SHARER + Uri.encode(link.orEmpty()))

    fun invokeTwitterSdkSharing(context: Context?) =
        invokeReferralTwitterSharing(context, PreloadedData.userEntity.referralLink)

    fun invokeReferralTwitterSharing(context: Context?, link: String?) =
        open(context, TWITTER_INTENT + Uri.encode(link.orEmpty()))

    fun invokeCampaignPreviewFacebookSharing(context: Context?, link: String?) =
        invokeFacebookSdkSharing(context, link)

    fun invokeCampaignPreviewTwitterSharing(context: Context?, link: String?, brandName: String?) =
        open(context, TWITTER_INTENT + Uri.encode(listOfNotNull(brandName, link).joinToString(" ")))

    /** The analytics name of the app (package) a link was shared to. */
    fun translateIntoAmplitudeDestination(sharedTo: String): String = when {
        sharedTo.contains("facebook") -> "Facebook"
        sharedTo.contains("twitter") -> "Twitter"
        sharedTo.contains("mms") || sharedTo.contains("messaging") || sharedTo.contains("sms") -> "SMS"
        sharedTo.contains("mail") -> "Email"
        sharedTo.contains("whatsapp") -> "WhatsApp"
        sharedTo == "Unknown" -> "Unknown"
        else -> "Other"
    }

    private fun open(context: Context?, url: String) {
        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
