/*
 * Hosts the account screen: a horizontal pager of earnings and cards tabs, plus a receipts tab
 * when the remote receipt flag is on, linked to a tab strip. An optional intent extra picks one
 * start action in onCreate: expand sharing in the view model, open retailer selection, or jump to
 * the receipts page. Every resume asks the view model to refresh balance and cards. Gmail receipt
 * reading goes through GmailInboxManager: initBlinkReceiptGmail sets its client id and callback,
 * signInGmail and readInbox hand it this activity, and onActivityResult passes activity results
 * back to it.
 */
package com.renbenia.standalone.features.account

import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.platform.BaseActivity
import com.renbenia.standalone.databinding.ActivityAccountBinding
import com.renbenia.standalone.features.account.retailers.RetailerSelectionActivity
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.google.android.material.tabs.TabLayoutMediator
import com.microblink.FrameCharacteristics
import com.microblink.GmailInboxCallback
import com.microblink.GmailInboxException
import com.microblink.GmailInboxManager
import com.microblink.ScanOptions
import com.microblink.core.Retailer
import com.microblink.core.ScanResults
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AccountActivity : BaseActivity() {

    lateinit var binding : ActivityAccountBinding

    /**
     * Keys and values for the intent extra read in onCreate; a missing extra reads as -1, matches
     * no branch and leaves the pager on its first tab.
     */
    companion object {
        const val NAVIGATE_TO = "navigate_to"

        const val TO_SHARING = 0
        const val TO_RETAILER = 1
        const val TO_SCANNING = 2
    }

    private val viewModel : AccountViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivClose.setOnClickListener {
            finish()
        }

        binding.viewPagerAccount.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // The page count alone decides whether the receipts tab exists; with 2, position 2 is
        // never created.
        val count = if (RemoteConfigManager.isReceiptEnabled) 3 else 2

        binding.viewPagerAccount.adapter = AccountViewPagerAdapter(count,this@AccountActivity)
        // Titles must follow the adapter's position order 0, 1, 2, and attach() runs only after
        // the adapter is set.
        TabLayoutMediator(binding.tabLayout, binding.viewPagerAccount
        ) { tab, position ->
            when(position) {
                0 -> { tab.setText(R.string.earnings) }
                1 -> { tab.setText(R.string.my_cards) }
                2 -> { tab.setText(R.string.receipts) }
            }
        }.attach()

        when(intent.getIntExtra(NAVIGATE_TO,-1)) {

            TO_SHARING -> {  viewModel.onSharing() }

            TO_RETAILER -> { startActivity(Intent(this, RetailerSelectionActivity::class.java)) }

            // Index 2 is the receipts page, which exists only when the count above is 3.
            TO_SCANNING -> { binding.viewPagerAccount.currentItem = 2  }
        }

        observe(viewModel.showConnectionDialog, ::showNoConnectionDialog)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every return to the screen, not only on first creation, so balance and
        // cards reload after child screens close.
        viewModel.onResume()

    }

     fun initBlinkReceiptGmail() {

        // signInGmail and readInbox set no client id or callback of their own, so they rely on
        // this method having configured the manager first.
        val gmailManager = GmailInboxManager.getInstance(this)

        gmailManager.clientId("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
        gmailManager.callback(object: GmailInboxCallback {
            // All five callbacks only log; no scan result or sign-in state reaches the view model
            // or UI.
            override fun onComplete(result: MutableList<ScanResults>) {
                Timber.tag("qwe").d("receipt gmail: onComplete: ${result}")
            }

            override fun onException(exception: GmailInboxException) {
                Timber.tag("qwe").d("receipt gmail: onException: ${exception}")
            }

            override fun onSignedIn() {
                Timber.tag("qwe").d("receipt gmail: onSignedIn")
            }

            override fun onSignInCancelled() {
                Timber.tag("qwe").d("receipt gmail: onSignInCancelled")
            }

            override fun onSignedOut() {
                Timber.tag("qwe").d("receipt gmail: onSignedOut")
            }
        })
    }


     fun signInGmail() {
        val gmailManager = GmailInboxManager.getInstance(this)
        gmailManager.signIn(this)
    }
     fun readInbox() {
        val gmailManager = GmailInboxManager.getInstance(this)

        // Scans without a known retailer, with duplicate and logo detection on; frames stay at
        // full quality 100 and are not written to external storage.
        var options = ScanOptions.newBuilder()
            .detectDuplicates(true)
            .retailer(Retailer.UNKNOWN)
            .frameCharacteristics(
                FrameCharacteristics.newBuilder()
                    .compressionQuality(100)
                    .externalStorage(false)
                    .build()
            )
            .logoDetection(true)
            .build()

        gmailManager.readInbox(this, options)
    }

    /**
     * Forwards every activity result, whatever its request code, to the Gmail manager; without
     * this, flows it starts with this activity would not get their results back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        GmailInboxManager.getInstance()
            .onActivityResult(requestCode, resultCode, data)

    }
}
