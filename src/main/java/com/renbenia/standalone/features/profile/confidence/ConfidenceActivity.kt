/*
 * Shows one of three bundled HTML pages in a WebView, chosen by an integer intent extra that
 * indexes the list built in initConfidences. onCreate must build that list before reading the
 * extra, then sets the toolbar title and installs webClient before loading the page. webClient
 * sends matching mail links and intent: URLs to processMail and processMarket, opens http and
 * https links in an external viewer, and leaves other links to the WebView.
 */
package com.renbenia.standalone.features.profile.confidence

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.renbenia.standalone.R
import com.renbenia.standalone.databinding.ActivityConfidenceBinding
import com.renbenia.standalone.features.browser.BaseBrowserActivity

import java.util.Locale

import timber.log.Timber

class ConfidenceActivity : BaseBrowserActivity() {

    /**
     * Each TYPE value equals its entry's position in confidences, so the extra also works as a
     * list index.
     */
    companion object {
        const val CONFIDENCE_EXTRA = "confidence_type"
        const val TYPE_TOU = 0
        const val TYPE_PP = 1
        const val TYPE_HELP = 2
    }

    lateinit var binding: ActivityConfidenceBinding

    lateinit var confidences: List<ConfidenceView>

    val webClient = object : WebViewClient() {
        // This older callback takes a plain string and handles mail and intent: links like the
        // request variant, but it lets http and https links load inside the WebView.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return when {
                // The check is a substring match, so the mail address appearing anywhere in the
                // lowercased URL selects this branch.
                url.lowercase(Locale.getDefault()).contains("mailto:support@app.example") -> {
                    processMail(url, view)
                }
                url.startsWith("intent:") -> {
                    processMarket(url, view)
                }
                else -> {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            Timber.tag("qwe").d("url ${request.url}")
            return when {
                request.url.toString()
                    .lowercase(Locale.US)
                    .contains("mailto:support@app.example") -> {
                    processMail(request.url.toString(), view)
                }
                request.url.toString().startsWith("intent:") -> {
                    processMarket(request.url.toString(), view)
                }
                // Web links are opened outside the embedded page
                request.url.toString().startsWith("http://")
                        || request.url.toString().startsWith("https://") -> {
                    // Returning true stops the WebView from loading the link itself.
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString())))
                    true
                }
                else -> {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfidenceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initConfidences()
        // Without extras the type is out of range, so the screen closes
        val confidenceType = intent?.extras?.getInt(CONFIDENCE_EXTRA) ?: 99
        // For example, type 2 passes because the size is 3, while 3 or the fallback 99 closes the
        // screen; a bundle that lacks the key gives getInt's default of 0, which opens the first
        // page.
        if (confidenceType < 0 || confidences.size <= confidenceType) {
            finish()
        } else {
            setSupportActionBar(findViewById(R.id.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            binding.tvToolbarTitle.text = confidences[confidenceType].title
            binding.confidenceWebView.webViewClient = webClient
            binding.confidenceWebView.loadUrl(confidences[confidenceType].page)
        }
    }

    private fun initConfidences() {
        confidences = listOf(
            ConfidenceView(TYPE_TOU, getString(R.string.tou), "file:///android_asset/ToU.html"),
            ConfidenceView(TYPE_PP, getString(R.string.pp), "file:///android_asset/PP.html"),
            ConfidenceView(TYPE_HELP, getString(R.string.help), "file:///android_asset/Help.html"),
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onPause() {
        super.onPause()
        // Passing true also clears the disk cache each time the screen leaves the foreground.
        binding.confidenceWebView.clearCache(true)
    }
}
