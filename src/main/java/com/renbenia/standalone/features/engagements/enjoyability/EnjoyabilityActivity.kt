/*
 * Shows a completion screen for a feed item. onCreate inflates the binding, loads a coin sound,
 * wires the buttons to the view model, subscribes to the view model's streams and then passes it
 * the "feed_item" extra. Each observed value drives one change: brand colors and images,
 * completion text parsed from HTML, a reward label, a milestone dialog with sound, or an outgoing
 * intent. The outgoing intents handle sharing (Facebook, Twitter or a system chooser) and the
 * call-to-action (dialer, store, in-app browser or external browser).
 */
package com.renbenia.standalone.features.engagements.enjoyability

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.app.PendingIntent
import androidx.core.content.ContextCompat
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.invisible
import com.renbenia.standalone.core.extension.loadFromUrl
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.platform.BaseActivity
import com.renbenia.standalone.core.platform.ShareReceiverV
import com.renbenia.standalone.databinding.ActivityEnjoyabilityBinding
import com.renbenia.standalone.features.browser.BrowserActivity
import com.renbenia.standalone.features.dialogs.EarningsDialog
import com.renbenia.standalone.features.entities.MilestoneEntity
import com.renbenia.standalone.features.feed.FeedSharingType
import com.renbenia.standalone.utils.ColorUtils
import com.renbenia.standalone.utils.progress.ShareUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.regex.Pattern

class EnjoyabilityActivity : BaseActivity() {

    private lateinit var binding: ActivityEnjoyabilityBinding
    private val viewModel: EnjoyabilityViewModel by viewModel()
    /**
     * Keeps the last milestone dialog so that dismissMilestone can close it; it stays null until a
     * milestone arrives.
     */
    private var earningsDialog: EarningsDialog? = null
    /**
     * Created in onCreate, started once per shown milestone and released in onDestroy, so it must
     * not be started after onDestroy.
     */
    private lateinit var mediaPlayer: MediaPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEnjoyabilityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mediaPlayer = MediaPlayer.create(this, R.raw.coins)

        // Observers are registered before initialize, so the view model's first emissions already
        // have subscribers.
        setListeners()
        setupObservers()
        viewModel.initialize(intent.getStringExtra("feed_item"))
    }

    private fun setListeners() {
        binding.btnDone.setOnClickListener { viewModel.onDoneClick() }
        binding.btnLink.setOnClickListener { viewModel.onCtaClick() }
        // "Not now" closes the screen directly and does not tell the view model.
        binding.btnNotNow.setOnClickListener { finish() }
        binding.btnShareFacebook.setOnClickListener { viewModel.onShareClick(FeedSharingType.FACEBOOK) }
        binding.btnShareTwitter.setOnClickListener { viewModel.onShareClick(FeedSharingType.TWITTER) }
        binding.btnShareGeneral.setOnClickListener { viewModel.onShareClick(FeedSharingType.GENERAL) }
    }

    private fun setupObservers() {
        // Any non-null value finishes the activity, whatever its content.
        observe(viewModel.finish) { if (it != null) finish() }
        observe(viewModel.setBrandImage, ::loadBrandImage)
        observe(viewModel.setCompletionImage, ::loadCompletionImage)
        observe(viewModel.setCompletionText, ::setCompletionTexts)
        observe(viewModel.showLinkButton, ::showCtaButton)
        observe(viewModel.setCtaColors, ::initCtaColors)
        observe(viewModel.setCtaText, ::setCtaButtonText)
        observe(viewModel.startCtaTel, ::startCtaTelIntent)
        observe(viewModel.startCtaMarket, ::startCtaMarketIntent)
        observe(viewModel.startBrowser, ::startCtaBrowserIntent)
        observe(viewModel.startNativeBrowser, ::startCtaNativeIntent)
        observe(viewModel.setBrandColor, ::setBackgroundColor)
        observe(viewModel.showPointsGainedMilestone, ::showMilestone)
        observe(viewModel.setReward, ::setRewardText)
        observe(viewModel.dismissMilestone) { earningsDialog?.dismiss() }
        // These three streams use non-null assertions, so a null emission throws instead of being
        // skipped.
        observe(viewModel.shareCampaignViaFacebook) { ShareUtils.invokeCampaignPreviewFacebookSharing(this, it!!) }
        observe(viewModel.shareCampaignViaTwitter) { ShareUtils.invokeCampaignPreviewTwitterSharing(this, it!!.previewDL, it.brandName) }
        observe(viewModel.shareViaUrl) { shareViaLink(it!!) }
        observe(viewModel.showSharing, ::showSharingCard)
    }

    private fun showSharingCard(show: Boolean?) {
        // Only null is ignored; a false value still swaps the brand card for the share card.
        if (show == null) return
        binding.shareCard.visible()
        binding.brandCard.invisible()
    }

    private fun shareViaLink(link: String) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }
        // From API 22 on, the chooser gets the IntentSender of a broadcast to ShareReceiverV,
        // which the system sends after a target is picked. Older versions get a plain chooser.
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across shares, and
        // FLAG_MUTABLE lets the system add the chosen component.
        val shareIntent = if (Build.VERSION.SDK_INT >= 22) {
            val receiverIntent = Intent(this, ShareReceiverV::class.java)
            val pendingIntent = PendingIntent.getBroadcast(this, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            Intent.createChooser(sendIntent, getString(R.string.share_with), pendingIntent.intentSender)
        } else {
            Intent.createChooser(sendIntent, getString(R.string.share_with))
        }
        startActivity(shareIntent)
    }

    private fun setRewardText(text: String?) {
        // A null text keeps the previous label, but the container is still made visible.
        if (text != null) {
            binding.tvPoints.text = String.format(getString(R.string.s_points), text)
        }
        binding.pointsContainer.visible()
    }

    private fun showMilestone(milestoneEntity: MilestoneEntity?) {
        if (milestoneEntity != null) {
            // Each milestone builds a new dialog and replaces the stored reference, so
            // dismissMilestone closes only the latest one.
            earningsDialog = EarningsDialog().apply {
                title = milestoneEntity.title
                subtitle = milestoneEntity.subtitle
                image = milestoneEntity.iconRes
                customImage = milestoneEntity.imageUrl
            }
            earningsDialog!!.show(supportFragmentManager, earningsDialog!!.tag)
            mediaPlayer.start()
        }
    }

    private fun setBackgroundColor(colorStr: String?) {
        if (colorStr != null) {
            // An unparseable string such as "notacolor" falls back to the green resource, while
            // "#1A2B3C" is used as given. A null value leaves the background unchanged.
            val color = try {
                Color.parseColor(colorStr)
            } catch (ex: Exception) {
                ContextCompat.getColor(applicationContext, R.color.green)
            }
            binding.mainContainer.setBackgroundColor(color)
        }
    }

    private fun startCtaTelIntent(url: String?) {
        if (url != null) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(url)

            // The dialer starts only if some app resolves ACTION_DIAL; otherwise the tap does
            // nothing.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        }
    }

    private fun startCtaMarketIntent(pair: Pair<String?, String>?) {
        if (pair != null) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // The link in the pair's second value is opened first. If no activity handles it,
                // the fallback below rebuilds a Play Store web URL.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = Uri.parse(pair.second)

                startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                val p = Pattern.compile("(?<=[?&]id=)[^&]+")
                val m = p.matcher(pair.second)
                if (m.find()) {
                    startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${m.group(0)}")))
                }
            }
        }
    }

    private fun startCtaBrowserIntent(url: String?) {
        if (url != null) {
            // The in-app browser receives the URL under the "link" extra.
            val i = Intent(this, BrowserActivity::class.java)
            i.putExtra("link", url)
            startActivity(i)
        }
    }

    private fun startCtaNativeIntent(url: String?) {
        if (url != null) {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
    }

    private fun setCtaButtonText(text: String?) {
        // A null value clears the button label.
        binding.btnLink.text = text
    }

    private fun initCtaColors(colorStr: String?) {
        if (colorStr != null) {
            val color = try {
                Color.parseColor(colorStr)
            } catch (ex: Exception) {
                ContextCompat.getColor(this, R.color.cta_color)
            }

            // The label color is taken from ColorUtils for the chosen background, so both colors
            // are derived from the same parsed value.
            val foreground = ColorUtils.getVisibleForgeroundColor(color)
            binding.btnLink.setTextColor(foreground)
            binding.btnLink.setBackgroundColor(color)
        }
    }

    private fun showCtaButton(show: Boolean?) {
        // A null value leaves visibility unchanged; true or false toggles it.
        if (show != null) binding.btnLink.visible(show)
    }

    private fun setCompletionTexts(pair: Pair<String, String>?) {
        if (pair != null) {
            binding.tvCompletion.text = manageCompletionText(pair.first, pair.second)
        }
    }

    private fun loadBrandImage(url: String?) {
        if (url != null) binding.ivBrandLogo.loadFromUrl(url)
    }

    private fun loadCompletionImage(url: String?) {
        if (url != null) binding.ivBrandImage.loadFromUrl(url)
    }

    /**
     * Every "{{brand}}" is replaced with the brand name before HTML parsing. For example,
     * "<b>Thanks</b>, {{brand}}" with "Acme" ends as "Thanks, Acme".
     */
    private fun manageCompletionText(completionText: String, brandName: String): String {
        var correctCompletionText = completionText.replace("{{brand}}", brandName)

        if (correctCompletionText.startsWith("<") && (correctCompletionText.contains("https://") || correctCompletionText.contains("http://"))) {
            if (!correctCompletionText.contains("href")) correctCompletionText = correctCompletionText.replace("<", " <")
        }

        val spannable = SpannableStringBuilder(fromHtml(correctCompletionText))
        // Converting to String drops the spans, so tvCompletion shows only plain text.
        return trimSpannable(spannable).toString()
    }

    /**
     * Counts the leading and trailing "\n" characters on a String copy, then deletes that many
     * from each end of the builder. For example, "\n\nHi\n" gives trimStart 2 and trimEnd 1,
     * leaving "Hi". Text made only of newlines is consumed by the first loop, so trimEnd stays 0
     * and the result is empty.
     */
    private fun trimSpannable(spannable: SpannableStringBuilder): SpannableStringBuilder {
        var trimStart = 0
        var trimEnd = 0
        var text: String = spannable.toString()

        while (text.isNotEmpty() && text.startsWith("\n")) {
            text = text.substring(1)
            trimStart += 1
        }

        while (text.isNotEmpty() && text.endsWith("\n")) {
            text = text.substring(0, text.length - 1)
            trimEnd += 1
        }

        // The second delete reads the length after the first delete, so the end range is measured
        // on the already shortened builder.
        return spannable.delete(0, trimStart).delete(spannable.length - trimEnd, spannable.length)
    }

    private fun fromHtml(html: String): Spanned {
        // API 24 and above use FROM_HTML_MODE_LEGACY; older versions use the one-argument form.
        // Both return a Spanned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's native resources once the activity is destroyed.
        mediaPlayer.release()
    }
}
