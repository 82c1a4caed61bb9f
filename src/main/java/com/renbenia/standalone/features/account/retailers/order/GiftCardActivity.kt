/*
 * Runs a three-page gift card order screen, taking its card from the launching intent and closing
 * at once if there is none. The card and a preselected denomination position go into
 * GiftCardViewModel. After that the activity mostly renders what the view model pushes through
 * observed streams: main button state and text, the current pager page, a loading overlay, a
 * connection dialog, and completion with RESULT_OK. The main button only reports the current page
 * index, and page changes come back through changePagerItem. Back steps the pager one page back
 * before leaving, and the policy text carries two clickable spans that open ConfidenceActivity.
 */
package com.renbenia.standalone.features.account.retailers.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.invisible
import com.renbenia.standalone.core.extension.loadFromUrl
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.platform.BaseActivity
import com.renbenia.standalone.core.platform.spans.MyClickableSpan
import com.renbenia.standalone.databinding.ActivityGiftCardBinding
import com.renbenia.standalone.features.entities.GiftCardEntity
import com.renbenia.standalone.features.feed.program.ProgramView
import com.renbenia.standalone.features.profile.confidence.ConfidenceActivity
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class GiftCardActivity : BaseActivity() {

    private val viewModel by viewModel<GiftCardViewModel>()

    lateinit var binding: ActivityGiftCardBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGiftCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both extras are optional, and a null intent leaves both null.
        val giftCard: GiftCardEntity? = intent?.getParcelableExtra(EXTRA_GIFT_CARD)
        val cardId: ProgramView? = intent?.getParcelableExtra(EXTRA_PROGRAM_CARD_ID)

        // A program card takes precedence over a directly passed gift card
        val extraCard = if (cardId != null) {
            viewModel.getProgram(cardId)
        } else {
            giftCard
        }

        // With neither extra present, the activity closes before any listener, pager or observer
        // is set up, so the view model never receives a card.
        if (null == extraCard) {
            finish()
            return
        }

        viewModel.giftCard = extraCard
        // A missing extra yields the default -1, while a null intent makes the value null.
        viewModel.selectedDenomPosition = intent?.getIntExtra(EXTRA_DENOM_POSITION, -1)

        setListeners()
        initPager()
        binding.tvCardName.text = extraCard.title
        // The order image is preferred, and the card image is used only when orderImageUrl is
        // null.
        binding.ivCard.loadFromUrl(extraCard.orderImageUrl ?: extraCard.cardImageUrl)
        setLinkTextView(binding.tvSecured)

        // Null connectivity values are dropped, so only real true or false states reach the view
        // model.
        observe(viewModel.connectivityLiveData) {
            it?.let { isConnected ->
                viewModel.onConnectivity(isConnected)
            }
        }

        observe(viewModel.enableMainButton) {
            changeMainButtonState(it!!)
        }

        observe(viewModel.changePagerItem) {
            binding.cardViewPager.setCurrentItem(it!!)
        }

        observe(viewModel.showLoading) {
            binding.cardProgressBarContainer.visible(it!!)
        }

        observe(viewModel.showConnectionDialog, ::showNoConnectionDialog)

        observe(viewModel.changeMainButtonText) {
            binding.btnBuyCard.text = it
        }

        // RESULT_OK tells the caller that the order flow completed.
        observe(viewModel.finishSuccessed) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun setListeners() {
        // The toolbar arrow reuses the overridden onBackPressed, so it also steps back through
        // pages.
        findViewById<ImageView>(R.id.toolbarBack).setOnClickListener { onBackPressed() }
        binding.btnBuyCard.setOnClickListener {
            // The view model gets the current page index and decides what happens next.
            viewModel.onContinueClick(binding.cardViewPager.currentItem)
        }
    }

    private fun initPager() {
        binding.cardViewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // The page count of 3 must stay within the positions the adapter can build (0 to 2).
            adapter = GiftCardViewPagerAdapter(3, this@GiftCardActivity)
            registerOnPageChangeCallback(pageCallback)
        }
    }

    // The secured-payment note is shown only on the last page
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Position 2 is the last page of the three created in initPager.
            if (position < 2) binding.tvSecured.invisible() else binding.tvSecured.visible()
        }
    }

    private fun changeMainButtonState(enable: Boolean) {
        val alpha: Float = if (enable) {
            1f
        } else {
            .5f
        }
        // A disabled button fades to half opacity over 250 ms, while isEnabled changes
        // immediately.
        binding.btnBuyCard.animate().setDuration(250).alpha(alpha)
        binding.btnBuyCard.isEnabled = enable
    }

    private fun setLinkTextView(textView: TextView) {
        val mainText = getString(R.string.card_policy_text)
        val mainTextSpan = SpannableString(mainText)

        val tosClickableSpan = MyClickableSpan(this).apply { onClick = { startConfidence(ConfidenceActivity.TYPE_TOU) } }
        val ppClickableSpan = MyClickableSpan(this).apply { onClick = { startConfidence(ConfidenceActivity.TYPE_PP) } }

        val value1 = getString(R.string.tos)
        // Only the privacy policy label is upper-cased with Locale.US before searching, because
        // indexOf is case-sensitive and must match the policy text exactly.
        val value2 = getString(R.string.pp).toUpperCase(Locale.US)

        // Each span runs from the label's first occurrence for its length, and exclusive bounds
        // keep text inserted at either edge outside the link.
        mainText.indexOf(value1).let {
            mainTextSpan.setSpan(tosClickableSpan, it, it + value1.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mainText.indexOf(value2).let {
            mainTextSpan.setSpan(ppClickableSpan, it, it + value2.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        textView.text = mainTextSpan
        // Without LinkMovementMethod the clickable spans would receive no taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun startConfidence(itemPage: Int) {
        startActivity(
            Intent(this, ConfidenceActivity::class.java)
                .putExtra("confidence_type", itemPage)
        )
    }

    override fun onBackPressed() {
        // On page 2, back moves to page 1. Only page 0 closes the screen.
        if (binding.cardViewPager.currentItem != 0) {
            binding.cardViewPager.setCurrentItem(binding.cardViewPager.currentItem - 1)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This removes the callback registered in initPager.
        binding.cardViewPager.unregisterOnPageChangeCallback(pageCallback)
    }

    companion object {
        const val EXTRA_GIFT_CARD = "gift_card_extra"
        const val EXTRA_PROGRAM_CARD_ID = "program_card_id_extra"
        const val EXTRA_DENOM_POSITION = "gift_card_denom"
    }
}
