/*
 * Shows one link from the "link" extra in a WebView with a close button, share button, title and
 * progress bar. Support mailto links and intent: or market links go to the inherited handlers,
 * both for the first link and on later in-page navigation, and the screen then closes. Other links
 * load with JavaScript and DOM storage on. Closing destroys the WebView before finishing, and the
 * cache is cleared on every pause.
 */
package com.renbenia.standalone.features.browser

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.databinding.ActivityBrowserBinding
import java.util.Locale

class BrowserActivity : BaseBrowserActivity() {

    private lateinit var binding: ActivityBrowserBinding

    companion object {
        const val LINK_EXTRA = "link"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnClose.setOnClickListener {
            onClose()
        }
        val link =
            (intent?.extras?.getString(LINK_EXTRA) ?: String.empty())
        // An absent or empty link closes the screen at once; otherwise the share button and the
        // initial title use the link as received.
        if (link.isNotEmpty()) {
            binding.btnShare.setOnClickListener {
                shareViaLink(link)
            }

            binding.tvToolbarTitle.text = link
            // Only the mailto check ignores case; the intent: and market prefixes must match
            // exactly. The handlers' Boolean result is unused here.
            when {
                link.lowercase(Locale.US)
                    .contains("mailto:support@mailhost.example") -> processMail(
                    link,
                    binding.browserWebView
                )

                link.startsWith("intent:") || link.startsWith("market") -> processMarket(
                    link,
                    binding.browserWebView
                )

                else -> setupWebView(link)
            }
        } else {
            onClose()
        }
    }

    private fun setupWebView(url: String) {
        binding.browserWebView.run {
            settings.javaScriptEnabled = true
            settings.loadsImagesAutomatically = true
            settings.setSupportZoom(false)
            settings.domStorageEnabled = true
            webViewClient = webClient
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // WebChromeClient reports progress from 0 to 100, which feeds the progress bar
                    // directly.
                    binding.progressBar.progress = newProgress
                }
            }
            loadUrl(url)
        }
    }

    /**
     * Back walks the WebView history first and closes only when no earlier page exists.
     */
    override fun onBackPressed() {
        if (binding.browserWebView.canGoBack())
            binding.browserWebView.goBack()
        else onClose()
    }

    /**
     * The screen closes whatever the base handler did, so a mail link never leaves this activity
     * showing; true marks the URL handled for shouldOverrideUrlLoading.
     */
    override fun processMail(url: String, view: WebView): Boolean {
        super.processMail(url, view)
        onClose()
        return true
    }

    override fun processMarket(url: String, view: WebView): Boolean {
        super.processMarket(url, view)
        onClose()
        return true
    }

    /**
     * The WebView is unusable after destroy, so this must be the last thing done with it.
     */
    private fun onClose() {
        binding.browserWebView.destroy()
        finish()
    }


    /**
     * Handled links return true so the WebView does not load them; anything else falls through to
     * the default, which lets the WebView load it.
     */
    private val webClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {

            val url = request.url.toString()
            return when {
                url.lowercase(Locale.US).contains("mailto:support@mailhost.example") -> processMail(
                    url, view
                )

                url.startsWith("intent:") || url.startsWith(
                    "market"
                ) -> processMarket(url, view)
                else -> super.shouldOverrideUrlLoading(view, request)
            }
        }

        // The title follows each page start, so redirects show the URL actually loading rather
        // than the original link.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            url?.let {
                binding.tvToolbarTitle.text = it
            }
        }
    }

    /**
     * The chooser lets the user pick any app that accepts plain text.
     */
    private fun shareViaLink(link: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, link)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)))
    }

    override fun onPause() {
        super.onPause()
        // Passing true clears disk-cached files as well as the memory cache.
        binding.browserWebView.clearCache(true)
    }
}
