/*
 * Hands links that a WebView should not open itself over to other apps. Support mailto links
 * become a send-to email intent, and intent: or market links become the target app, a fallback
 * page or a store listing. Both handlers take the raw URL plus the WebView that showed it, so they
 * can reload or redirect that view when no app answers. Each returns true, which a WebViewClient
 * reads as the URL being consumed, and subclasses can override them to add a follow-up step.
 */
package com.renbenia.standalone.features.browser

import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebView
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.platform.BaseActivity
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.utils.UserUtils
import java.net.URISyntaxException
import timber.log.Timber

abstract class BaseBrowserActivity : BaseActivity() {

    open fun processMail(url: String, view: WebView): Boolean {
        val mailTo = MailTo.parse(url)
        var body = (mailTo.body)
        // The carrier name falls back to an empty string when the telephony service cannot be cast
        // or is absent.
        val manager =
            getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        val carrierName = manager?.networkOperatorName ?: String.empty()
        val platform = "Android"
        val systemVersion = Build.VERSION.RELEASE
        val deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        val appVersion = "1.51"

        val userPhoneName = UserUtils.formatPhoneNumber(PreloadedData.userEntity.name)

        // Tokens are replaced only when the phone-number token is present, e.g. "Phone:
        // dabblPhoneNumber" gets the formatted user name; a body without that token is sent
        // unchanged even if it holds other tokens.
        if (body != null && body.contains("dabblPhoneNumber")) {
            body = body.replace("dabblPhoneNumber", userPhoneName)
            body = body.replace("dabblEmail", PreloadedData.userEntity.email!!)
            body = body.replace("dabblDeviceType", deviceModel)
            body = body.replace("dabblPlatform", platform)
            body = body.replace("dabblOsVersion", systemVersion)
            body = body.replace("dabblAppVersion", appVersion)
            body = body.replace("dabblCellCarrier", carrierName)
        }
        val intent = getEmailIntent(mailTo.to, mailTo.subject, body) //Actual mail
        // With no mail app to take the intent, the mailto URL is loaded in the WebView instead; on
        // success the view reloads its current page.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
            view.reload()
        } else {
            view.loadUrl(url)
        }
        return true
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI matches only email apps; recipient, subject and body
     * travel as extras, and a null recipient still yields a one-element array.
     */
    private fun getEmailIntent(to: String?, subject: String?, body: String?): Intent {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        emailIntent.putExtra(Intent.EXTRA_TEXT, body)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        return emailIntent
    }

    open fun processMarket(url: String, view: WebView): Boolean {
        Timber.tag("qwe").d("process market")
        try {
            // A malformed intent: URL throws URISyntaxException, which is caught below so the
            // method still returns true.
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // Limiting the launch to browsable activities and clearing component and selector
            // drops any explicit target written into the URL.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            // forward the intent to the app
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
                return true
            }
            // if not available - extract the fallback URL and load it
            val fallbackUrl: String? = intent.getStringExtra("browser_fallback_url")
            if (fallbackUrl != null) {
                view.loadUrl(fallbackUrl)
                return true
            }
            // Last resort is the store listing for the intent's package; if no store app resolves
            // either, nothing opens but the URL still counts as handled.
            val marketIntent: Intent = Intent(
                Intent.ACTION_VIEW
            ).setData(Uri.parse("market://details?id=" + intent.getPackage()))
            if (marketIntent.resolveActivity(packageManager) != null) {
                startActivity(marketIntent)
            }
            return true
        } catch (e: URISyntaxException) {
            // ignore: can't do anything there
        }
        return true
    }

}
