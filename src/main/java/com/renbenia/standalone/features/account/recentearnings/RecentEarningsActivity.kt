/*
 * Hosts a tabbed earnings screen. A ViewPager2 has two pages, or three when remote config enables
 * receipts, and TabLayoutMediator titles each tab by its position. A page-change callback shows
 * the referral text only on the second page. An intent extra picks the starting page, falling back
 * to the first page when it exceeds the page count. The support line underneath gets a clickable,
 * underlined mail phrase that opens a mail composer.
 */
package com.renbenia.standalone.features.account.recentearnings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.createSnackbar
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.platform.BaseActivity
import com.renbenia.standalone.core.platform.spans.MyClickableSpan
import com.renbenia.standalone.databinding.ActivityRecentEarningsBinding
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.google.android.material.tabs.TabLayoutMediator

class RecentEarningsActivity : BaseActivity() {

    private lateinit var binding: ActivityRecentEarningsBinding


    companion object {
        /**
         * Intent extra key holding the page index to open first; onCreate reads it with a default
         * of 0.
         */
        const val NAVIGATE_TO = "earning_navigate_to"
        /**
         * Page index of the receipts tab, which exists only when receipts are enabled.
         */
        const val TO_RECEIPTS = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecentEarningsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.viewPagerEarnings.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Page count, read again on each onCreate so tabs follow the current remote config value.
        val size = if (RemoteConfigManager.isReceiptEnabled) 3 else 2
        val navigateTo = intent.getIntExtra(NAVIGATE_TO, 0)
        // Keeps the requested page only if it exists: with size 2 and navigateTo 2, 2 >= 3 fails
        // and the first page is shown instead.
        val pagerPosition = if (size >= navigateTo + 1) {
            navigateTo
        } else {
            0
        }
        binding.viewPagerEarnings.adapter = EarningsViewPagerAdapter(size, this@RecentEarningsActivity)
        // Must attach after the adapter is set; titles are chosen by position, so order matches
        // the adapter's pages.
        TabLayoutMediator(binding.tabLayout, binding.viewPagerEarnings) { tab, position ->
            when (position) {
                0 -> tab.setText(R.string.dabbl)
                1 -> tab.setText(R.string.referrals)
                2 -> tab.setText(R.string.receipts)
            }

        }.attach()

        // Position 1 is the referrals tab; tvReferral is made invisible, not gone, on the other
        // pages.
        binding.viewPagerEarnings.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        binding.tvReferral.visibility = View.INVISIBLE
                    }
                    1 -> {
                        binding.tvReferral.visible()
                    }
                    2 -> {
                        binding.tvReferral.visibility = View.INVISIBLE
                    }
                }
            }
        })

        // Set after the callback is registered, so opening on another page runs the visibility
        // logic.
        binding.viewPagerEarnings.currentItem = pagerPosition
        setLinkTextView(binding.tvSupport)
    }

    /**
     * Makes the R.string.mail phrase inside the contact-support text a tappable, underlined link.
     */
    private fun setLinkTextView(textView: TextView) {
        val stringTextView = getString(R.string.contact_support)
        val builder = SpannableString(stringTextView)
        val clickableSpan = MyClickableSpan(this).apply {
            onClick = {
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:support@mail.example")
                }
                try {
                    this@RecentEarningsActivity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    this@RecentEarningsActivity.createSnackbar(getString(R.string.no_mail_apps)).show()
                }
            }
        }
        val privacyText = getString(R.string.mail)
        // Both spans cover the first occurrence of the mail phrase in the support text.
        val startIndexOfLink = stringTextView.indexOf(privacyText)
        builder.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + privacyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(UnderlineSpan(), startIndexOfLink, startIndexOfLink + privacyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = builder
        // Without LinkMovementMethod the TextView would not deliver taps to the clickable span.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Up arrow simply closes this screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
