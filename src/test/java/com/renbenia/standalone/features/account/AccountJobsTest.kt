/*
 * Runs the account screens of a signed-in user end to end under Robolectric, against the
 * in-process backend, and checks both what the views show and what the server records. Every test
 * starts from the state setUp builds: a user with a 12.0 balance from one vendor reward, remote
 * config fetched and activated, and the app's preload finished, gift cards included. Later screens
 * are built from the intents the app records as started, and their results are fed back through
 * the shadow's receiveResult. The private helpers wait on the paused main looper for ViewPager2
 * pages and dialogs before reading their views, and tearDown resets the process-wide state the
 * tests change.
 */
package com.renbenia.standalone.features.account

import android.Manifest
import android.accounts.Account
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.renbenia.standalone.JobTestSupport.dialog
import com.renbenia.standalone.JobTestSupport.idle
import com.renbenia.standalone.JobTestSupport.preload
import com.renbenia.standalone.JobTestSupport.remoteConfig
import com.renbenia.standalone.JobTestSupport.signedInUser
import com.renbenia.standalone.JobTestSupport.startBackend
import com.renbenia.standalone.JobTestSupport.stopBackend
import com.renbenia.standalone.JobTestSupport.waitFor
import com.renbenia.standalone.R
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.account.recentearnings.RecentEarningsActivity
import com.renbenia.standalone.features.account.retailers.RetailerSelectionActivity
import com.renbenia.standalone.features.account.retailers.order.GiftCardActivity
import com.renbenia.standalone.features.dialogs.BottomSheetReferFragment
import com.renbenia.standalone.features.dialogs.DoubleButtonDialog
import com.renbenia.standalone.features.dialogs.ReceiptInfoDialog
import com.renbenia.standalone.features.dialogs.receiptCapture.ReceiptCapturedDialog
import com.renbenia.standalone.features.entities.ProgramStatus
import com.renbenia.standalone.features.feed.program.ProgramView
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.net.ApiConnection
import com.renbenia.standalone.features.profile.confidence.ConfidenceActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.microblink.CameraScanActivity
import com.microblink.GmailInboxManager
import com.microblink.ScanOptions
import com.microblink.core.Product
import com.microblink.core.Retailer
import com.microblink.core.ScanResults
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import timber.log.Timber

/** Jobs F1-F5 and G1-G3: the account hub, earnings, recent earnings, my cards, the gift card order and receipts of a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountJobsTest {

    /**
     * Assigned in setUp and stopped in tearDown. Every server-side assertion reads the user back
     * through it by phone.
     */
    private lateinit var server: BackendServer
    /**
     * Key for the server's user record and the sign-in username. Each server.user(phone) lookup
     * below depends on it matching the created user.
     */
    private val phone = "5550104444"

    @Before
    fun setUp() {
        // Must come first: it sets the backend address that both the sign-in below and the app's
        // own calls use.
        server = startBackend()
        // signedInUser stores the access token in ApiConnection, so the app's later requests act
        // as this user. The names and email set here are what the order form's terms page shows
        // back.
        signedInUser(server, phone).apply { firstName = "Pat"; lastName = "Lee"; email = "pat@example.com" }
        // A survey vendor pays the user, so the balance covers the gift cards' minimum.
        server.vendorReward(phone, "survey", "inbrain", 12.0)
        // Clears data left by earlier tests so the preload below fills PreloadedData only from
        // this user's server state.
        PreloadedData.clear()
        // Activates the server's remote config values unchanged. F1 and G1 depend on the receipts
        // tab being enabled by default.
        remoteConfig()
        // Runs the preload before any screen opens, as the sign-in does. It fails the test if the
        // preload reports an error.
        preload()
        // The preload does not wait for the gift cards; the order screens need them.
        waitFor { PreloadedData.giftCardList.isNotEmpty() }
    }

    /**
     * Runs after each test, including failed ones.
     */
    @After
    fun tearDown() {
        // Clears the backend property, stops the server and stops Koin, so the next test's setUp
        // starts a fresh dependency graph.
        stopBackend(server)
        // Sets the app's default parameters again after tests such as F1 that activated switched
        // values.
        Firebase.remoteConfig.setDefaultsAsync(RemoteConfigManager.defaultParameters)
        // Clears the preloaded lists, including the gift cards and receipt earnings that tests
        // here fill or assert on.
        PreloadedData.clear()
        // The account hub writes the server balance here (F1 checks 12.0), and the F5 form tests
        // set it directly, so it is zeroed between tests.
        AppConfig.userBalance = 0.0
        // The receipts tab sets up the process-wide Gmail manager.
        GmailInboxManager.instance = null
    }

    /**
     * The hub's tabs follow the receipts flag: two tabs with it off, three with it on.
     */
    @Test
    fun `F1 account hub - tabs and balance load, receipts tab when enabled`() {
        // Switches the receipts flag off for this first launch only.
        remoteConfig(RemoteConfigManager.RECEIPT_ENABLED to false)
        val account = launchAccount()
        assertEquals(listOf("Earnings", "My cards"), tabs(account))
        // The 12.0 balance is shown as 12,000 points, i.e. 1000 points per balance unit.
        waitFor { text(page(account, 0), R.id.tvEarningsPoints) == "12,000" }
        // The hub also writes the fetched balance into AppConfig.userBalance, which the order
        // screens read later.
        assertEquals(12.0, AppConfig.userBalance, 1e-9)

        // Re-activates the unchanged server values, which turns the receipts tab back on for the
        // second launch.
        remoteConfig()
        val withReceipts = launchAccount(AccountActivity.TO_SCANNING)
        assertEquals(listOf("Earnings", "My cards", "Receipts"), tabs(withReceipts))
        // TO_SCANNING selects the third tab, index 2, which exists only when receipts are enabled.
        assertEquals(2, withReceipts.binding.viewPagerAccount.currentItem)
    }

    @Test
    fun `F2 earnings - tiers, statistics, refer friends, recent earnings and redeem`() {
        val account = launchAccount()
        // Page 0 of the hub's pager is the earnings tab.
        val page = page(account, 0)
        waitFor { text(page, R.id.tvEarningsPoints) == "12,000" }
        // The tier row progress10 shows its incentive as +500.
        assertEquals("+500", text(page.requireView().findViewById<View>(R.id.progress10), R.id.tvProgressIncentive))
        // Lifetime earnings are shown as currency, so 12.0 becomes $12.00.
        assertEquals("$12.00", text(page.requireView().findViewById<View>(R.id.statisticEarnings), R.id.tvStatisticValue))

        // Opens the refer-friends bottom sheet.
        page.requireView().findViewById<View>(R.id.btnRefer).performClick()
        val sheet = dialog<BottomSheetReferFragment>(account)
        // The referral link is the server URL plus invite/ plus the user's server id.
        assertEquals("${server.url}invite/${server.user(phone)!!.id}", text(sheet.requireView(), R.id.tvReferral))
        sheet.requireView().findViewById<View>(R.id.btnReferralLink).performClick()
        // Sharing the link is also recorded on the server. The test waits for that count before it
        // reads the started activity, so the chooser is already recorded.
        waitFor { server.user(phone)!!.referralShares == 1 }
        val chooser = shadowOf(account).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a send intent whose text is the sheet's own referralText.
        assertEquals(sheet.referralText, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // Each row starts its screen directly; nextStartedActivity consumes the recorded intents
        // in order.
        page.requireView().findViewById<View>(R.id.layoutRecentEarnings).performClick()
        assertEquals(RecentEarningsActivity::class.java.name, shadowOf(account).nextStartedActivity.component!!.className)
        page.requireView().findViewById<View>(R.id.layoutRedeemPoints).performClick()
        assertEquals(RetailerSelectionActivity::class.java.name, shadowOf(account).nextStartedActivity.component!!.className)
    }

    /**
     * The launch intent still carries TO_SHARING after recreation. This checks that a dismissed
     * sheet is not shown again from that extra.
     */
    @Test
    fun `F2 refer friends opened from the feed - once closed, recreating the screen does not reopen it`() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountActivity::class.java)
            .putExtra(AccountActivity.NAVIGATE_TO, AccountActivity.TO_SHARING)
        // setup() runs the full create–start–resume sequence, so the sheet opens as part of
        // launching.
        val account = Robolectric.buildActivity(AccountActivity::class.java, intent).setup()
        dialog<BottomSheetReferFragment>(account.get()).dismiss()
        // Lets the dismissal's fragment transaction run before the activity is recreated.
        idle(100)
        account.recreate()
        // Waits for the recreated activity's first page, so the assertion below runs after it has
        // handled its intent again.
        page(account.get(), 0)
        // Extra looper time for any delayed reopening to happen before checking that none did.
        idle(500)
        assertTrue(account.get().supportFragmentManager.fragments.none { it is BottomSheetReferFragment })
    }

    @Test
    fun `F3 recent earnings - earnings, referrals and receipts tabs, support mail link`() {
        // Launched without extras, so it opens on its first tab.
        val earnings = Robolectric.buildActivity(RecentEarningsActivity::class.java).setup().get()
        assertEquals(listOf("Campaigns", "Referrals", "Receipts"), (0 until earnings.findTabs().tabCount).map { earnings.findTabs().getTabAt(it)!!.text.toString() })
        val list = page(earnings, 0).requireView().findViewById<RecyclerView>(R.id.rvDabblEarnings)
        // One earning, matching the single vendor reward posted in setUp.
        assertEquals(1, list.adapter!!.itemCount)

        val support = earnings.findViewById<TextView>(R.id.tvSupport)
        (support.text as Spanned).getSpans(0, support.text.length, ClickableSpan::class.java).single().onClick(support)
        val mail = shadowOf(earnings).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The span opens a SENDTO mail intent to the support address.
        assertEquals("mailto:support@mail.example", mail.dataString)
    }

    @Test
    fun `F4 my cards - flip a card, copy its number, delete it on the server`() {
        // Places the card through the API before the hub opens, so the my-cards tab loads it from
        // the server.
        orderCardOnServer()
        val account = launchAccount()
        // Selecting tab 1 makes ViewPager2 create the my-cards page, which page() then waits for.
        account.binding.viewPagerAccount.currentItem = 1
        val page = page(account, 1)
        val list = page.requireView().findViewById<RecyclerView>(R.id.rvMyCards)
        // Waits for both the adapter item and the laid-out row, since getChildAt needs an attached
        // view.
        waitFor { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        val row = list.getChildAt(0)

        row.findViewById<View>(R.id.cardFront).performClick()
        // The flip is animated. After 1500 ms of looper time the back is visible and the front
        // invisible.
        idle(1500)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.cardBack).visibility)
        assertEquals(View.INVISIBLE, row.findViewById<View>(R.id.cardFront).visibility)

        row.findViewById<View>(R.id.tvCardNumber).performClick()
        val clipboard = account.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Tapping the number puts the card number stored on the server onto the clipboard.
        assertEquals(server.user(phone)!!.cards.single().get("number").asString, clipboard.primaryClip!!.getItemAt(0).text.toString())

        row.findViewById<View>(R.id.ivDelete).performClick()
        val confirm = dialog<DoubleButtonDialog>(account)
        // btnFirst is the confirming button. The delete reaches the server before the empty-list
        // view is shown.
        confirm.dialog!!.findViewById<View>(R.id.btnFirst).performClick()
        waitFor { server.user(phone)!!.cards.isEmpty() }
        waitFor { page.requireView().findViewById<View>(R.id.tvEmptyList).visibility == View.VISIBLE }
    }

    /**
     * The order flow goes retailer grid, then gift card pager pages 0 to 2 (description, data,
     * terms), each advanced by btnBuyCard.
     */
    @Test
    fun `F5 gift card order - retailer, description, data, terms, order placed and user saved`() {
        // TO_RETAILER makes the hub start the retailer selection screen right away; the test
        // builds it from the recorded intent.
        val account = launchAccount(AccountActivity.TO_RETAILER)
        val retailersIntent = shadowOf(account).nextStartedActivity
        assertEquals(RetailerSelectionActivity::class.java.name, retailersIntent.component!!.className)
        val retailers = Robolectric.buildActivity(RetailerSelectionActivity::class.java, retailersIntent).setup().get()
        val grid = retailers.findViewById<RecyclerView>(R.id.rvRetailers)
        assertEquals(3, grid.adapter!!.itemCount)
        waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        // Picks a denomination on the first retailer, which starts the order screen for a result.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnDenom2).performClick()
        val order = shadowOf(retailers).nextStartedActivityForResult

        val giftCard = Robolectric.buildActivity(GiftCardActivity::class.java, order.intent).setup().get()
        val pager = giftCard.binding.cardViewPager
        assertEquals("Book Shop", giftCard.binding.tvCardName.text.toString())
        waitFor { text(page(giftCard, 0), R.id.tvCardDescription) == "Books, e-books and audiobooks." }
        giftCard.binding.btnBuyCard.performClick()
        val data = page(giftCard, 1)
        // On the data page the button is enabled only once the form is valid. The test waits for
        // that and for the pager to move.
        waitFor { pager.currentItem == 1 && giftCard.binding.btnBuyCard.isEnabled }
        data.requireView().findViewById<View>(R.id.layoutFirstName).findViewById<EditText>(R.id.etAccountData).setText("Robin")
        giftCard.binding.btnBuyCard.performClick()
        // Advancing from the data page saves the edited first name to the server before the terms
        // page is shown.
        waitFor { server.user(phone)!!.firstName == "Robin" && pager.currentItem == 2 }

        val terms = page(giftCard, 2)
        // The terms page combines the new first name with the unchanged last name and email.
        waitFor { text(terms, R.id.tvCardContacts) == "Robin Lee\npat@example.com" }
        giftCard.binding.btnBuyCard.performClick()
        waitFor { giftCard.isFinishing }
        // A placed order finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(giftCard).resultCode)
        val card = server.user(phone)!!.cards.single()
        assertEquals("BOOK-US", card.get("sku").asString)
        // The card is for 10.0. The balance falls from 12.0 to 2.5, so 9.5 is debited for it.
        assertEquals(10.0, card.get("amount").asDouble, 1e-9)
        assertEquals(2.5, server.user(phone)!!.balance, 1e-9)

        // Delivering the order screen's OK result to the retailer screen makes it finish too.
        shadowOf(retailers).receiveResult(order.intent, Activity.RESULT_OK, null)
        assertTrue(retailers.isFinishing)
    }

    @Test
    fun `F5 an invalid email on the order form keeps the order button off`() {
        // Opens the order screen directly with the first preloaded card and denomination position
        // 0, skipping the hub and retailer grid.
        val card = PreloadedData.giftCardList.first()
        val intent = Intent(RuntimeEnvironment.getApplication(), GiftCardActivity::class.java)
            .putExtra(GiftCardActivity.EXTRA_GIFT_CARD, card).putExtra(GiftCardActivity.EXTRA_DENOM_POSITION, 0)
        // The hub is not opened here, so the balance it would store is copied from the server by
        // hand.
        AppConfig.userBalance = server.user(phone)!!.balance
        val giftCard = Robolectric.buildActivity(GiftCardActivity::class.java, intent).setup().get()
        // Waits for the description page to exist before advancing to the data page.
        page(giftCard, 0)
        giftCard.binding.btnBuyCard.performClick()
        val data = page(giftCard, 1)
        waitFor { giftCard.binding.btnBuyCard.isEnabled }

        data.requireView().findViewById<View>(R.id.layoutEmail).findViewById<EditText>(R.id.etAccountData).setText("pat@example")
        idle(100)
        // The email pat@example is rejected: the button turns off and no save reaches the server,
        // whose email stays unchanged.
        assertFalse(giftCard.binding.btnBuyCard.isEnabled)
        assertEquals("pat@example.com", server.user(phone)!!.email)

        // The first clickable span of the secured note opens the terms screen with confidence_type
        // 0.
        giftCard.binding.tvSecured.let { (it.text as Spanned).getSpans(0, it.text.length, ClickableSpan::class.java)[0].onClick(it) }
        val tos = shadowOf(giftCard).nextStartedActivity
        assertEquals(ConfidenceActivity::class.java.name, tos.component!!.className)
        assertEquals(0, tos.getIntExtra("confidence_type", -1))
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun `F5 a quick move from the email to the first name keeps the focus there`() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GiftCardActivity::class.java)
            .putExtra(GiftCardActivity.EXTRA_GIFT_CARD, PreloadedData.giftCardList.first()).putExtra(GiftCardActivity.EXTRA_DENOM_POSITION, 0)
        AppConfig.userBalance = server.user(phone)!!.balance
        val giftCard = Robolectric.buildActivity(GiftCardActivity::class.java, intent).setup().get()
        page(giftCard, 0)
        giftCard.binding.btnBuyCard.performClick()
        val data = page(giftCard, 1).requireView()
        waitFor { giftCard.binding.cardViewPager.currentItem == 1 && giftCard.binding.btnBuyCard.isEnabled }
        assertTrue(data.findViewById<View>(R.id.layoutEmail).findViewById<EditText>(R.id.etAccountData).requestFocus())
        // Lets the email field's focus handling run before focus moves.
        idle(100)
        val firstName = data.findViewById<View>(R.id.layoutFirstName).findViewById<EditText>(R.id.etAccountData)
        assertTrue(firstName.requestFocus())
        // The first name must keep focus across 20 looper steps of 100 ms each, 2 seconds in all.
        repeat(20) { idle(100); assertTrue(firstName.isFocused) }
    }

    @Test
    fun `F5 program card from the feed - ordered without points, the program moves on to scanning`() {
        // The server's program status must read ORDERING before the screen orders, so the test can
        // see it move to SCANNING.
        server.user(phone)!!.programStatus["prog1"] = "ORDERING"
        val program = ProgramView("gc2", "prog1", ProgramStatus.ORDERING, 0, 5.0)
        val intent = Intent(RuntimeEnvironment.getApplication(), GiftCardActivity::class.java)
            .putExtra(GiftCardActivity.EXTRA_PROGRAM_CARD_ID, program)
        val giftCard = Robolectric.buildActivity(GiftCardActivity::class.java, intent).setup().get()
        assertEquals("Coffee House", giftCard.binding.tvCardName.text.toString())
        // Advances through all three pages. Each time it waits until the pager shows that page and
        // the button is enabled, so no click is lost.
        for (pageIndex in 0..2) {
            page(giftCard, pageIndex)
            waitFor { giftCard.binding.cardViewPager.currentItem == pageIndex && giftCard.binding.btnBuyCard.isEnabled }
            giftCard.binding.btnBuyCard.performClick()
        }
        waitFor { giftCard.isFinishing }
        assertEquals("SCANNING", server.user(phone)!!.programStatus["prog1"])
        assertEquals("COFFEE-US", server.user(phone)!!.cards.single().get("sku").asString)
        // The balance stays at 12.0: the program card costs no points.
        assertEquals(12.0, server.user(phone)!!.balance, 1e-9)
    }

    @Test
    fun `G1 receipts tab - eligible products, info and tips dialogs, my receipts`() {
        // Opening the tab shows the receipt info dialog first.
        val receipts = openReceiptsTab()
        val account = receipts.requireActivity() as AccountActivity
        val info = dialog<ReceiptInfoDialog>(account)
        assertEquals("Earn with your receipts", text(info.dialog!!.window!!.decorView, R.id.tvTitle))
        info.dialog!!.findViewById<View>(R.id.btnGotIt).performClick()
        val list = receipts.requireView().findViewById<RecyclerView>(R.id.rvReceipts)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        // The eligible products list has three items, the first being Sunny Juice.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Sunny Juice", text(list.findViewHolderForAdapterPosition(0)!!.itemView, R.id.tvProduct))

        receipts.requireView().findViewById<View>(R.id.btnCapture).performClick()
        // With the info dialog already closed, capture shows the tips dialog. singleOrNull also
        // asserts that only one such dialog exists.
        waitFor { account.supportFragmentManager.fragments.filterIsInstance<ReceiptInfoDialog>().singleOrNull()?.dialog?.isShowing == true }

        receipts.requireView().findViewById<View>(R.id.menuReceipts).performClick()
        // My receipts opens the recent earnings screen with extras that select its third tab,
        // index 2.
        val myReceipts = shadowOf(account).nextStartedActivity
        assertEquals(RecentEarningsActivity::class.java.name, myReceipts.component!!.className)
        val earnings = Robolectric.buildActivity(RecentEarningsActivity::class.java, myReceipts).setup().get()
        assertEquals(2, earnings.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPagerEarnings).currentItem)
        assertEquals(3, earnings.findTabs().tabCount)
    }

    @Test
    fun `G2 capture - camera permission, scan result posted, captured products dialog, submit credits the user`() {
        // CAMERA is not granted in this test, so capture requests it instead of scanning.
        val account = tapCapture()
        val permission = shadowOf(account).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), permission.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Grants the permission in the shadow and then delivers the result, as the system would
        // after the user accepts.
        account.onRequestPermissionsResult(permission.requestCode, permission.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        val scan = shadowOf(account).nextStartedActivityForResult
        assertEquals(CameraScanActivity::class.java.name, scan.intent.component!!.className)
        // The scan intent carries ScanOptions in a bundle under bundleExtra and scanOptionsExtra.
        assertTrue(scan.intent.getBundleExtra("bundleExtra")!!.getParcelable<ScanOptions>("scanOptionsExtra") != null)
        // The scan screen: with the licence refused it shows the SDK's error and returns without a result.
        val camera = Robolectric.buildActivity(CameraScanActivity::class.java, scan.intent).create().get()
        // The error string is formatted with an empty argument and trimmed, so only its fixed
        // prefix is compared.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(camera.getString(R.string.camera_scan_error, "").trim()))
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).resultCode)
        // A scan result with 2 units of Sunny Juice 1L at 3.98. It is delivered as the scan
        // screen's OK result under dataExtra.
        val results = ScanResults.Builder().blinkReceiptId("br-g2").retailerId(Retailer.UNKNOWN)
            .products(arrayListOf(Product("Sunny", "0001", "Sunny Juice 1L", null, 3.98f, 2f))).build()
        shadowOf(account).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("dataExtra", results))

        val captured = dialog<ReceiptCapturedDialog>(account)
        // Posting the scan makes the server record a receipt with status MATCHES before the
        // captured dialog is shown.
        assertEquals("MATCHES", server.user(phone)!!.receipts.single().status)
        val row = captured.dialog!!.findViewById<RecyclerView>(R.id.rvProducts)
        waitFor { row.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Sunny Juice", text(row.findViewHolderForAdapterPosition(0)!!.itemView, R.id.tvProduct))
        captured.dialog!!.findViewById<View>(R.id.btnSubmit).performClick()
        waitFor { server.user(phone)!!.receipts.single().credited }
        // Submitting credits the receipt: the balance goes from 12.0 to 13.0, a credit of 1.0.
        assertEquals(13.0, server.user(phone)!!.balance, 1e-9)
        // The app then reloads receipt earnings, which now hold that one receipt.
        waitFor { PreloadedData.receiptEarningList.size == 1 }
    }

    @Test
    fun `G2 retake - the same receipt again is a duplicate, its dialog offers another retake`() {
        // Granted before capture, so tapCapture's click starts the scan directly with no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val account = tapCapture()
        val results = ScanResults.Builder().blinkReceiptId("br-dup").retailerId(Retailer.UNKNOWN)
            .products(arrayListOf(Product("Sunny", "0001", "Sunny Juice 1L", null, 1.99f, 1f))).build()
        val scan = shadowOf(account).nextStartedActivityForResult
        // First delivery of the receipt with id br-dup, shown in the captured dialog.
        shadowOf(account).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("dataExtra", results))
        // Retake starts a new scan for a result instead of submitting.
        dialog<ReceiptCapturedDialog>(account).dialog!!.findViewById<View>(R.id.btnRetake).performClick()
        idle(100)

        val again = shadowOf(account).nextStartedActivityForResult
        // The same results, with the same receipt id, are delivered again.
        shadowOf(account).receiveResult(again.intent, Activity.RESULT_OK, Intent().putExtra("dataExtra", results))
        val duplicate = dialog<ReceiptInfoDialog>(account)
        // The second post is stored as DUPLICATE and answered with the info dialog carrying the
        // duplicate message.
        assertEquals("DUPLICATE", server.user(phone)!!.receipts.last().status)
        assertEquals(account.getString(R.string.duplicate_receipt_message), text(duplicate.dialog!!.window!!.decorView, R.id.tvTitle))
        duplicate.dialog!!.findViewById<View>(R.id.btnGotIt).performClick()
        idle(100)
        // Got it on the duplicate dialog starts another scan.
        assertEquals(CameraScanActivity::class.java.name, shadowOf(account).nextStartedActivityForResult.intent.component!!.className)
        // Neither the matched receipt nor the duplicate was credited, because nothing was
        // submitted.
        assertFalse(server.user(phone)!!.receipts.any { it.credited })
    }

    @Test
    fun `G2 camera permission refused at once - the dialog offers the app settings`() {
        val account = tapCapture()
        val permission = shadowOf(account).lastRequestedPermission
        // Denying at the first request leads to a dialog whose first button opens the app's
        // details settings.
        account.onRequestPermissionsResult(permission.requestCode, permission.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        dialog<DoubleButtonDialog>(account).dialog!!.findViewById<View>(R.id.btnFirst).performClick()
        val settings = shadowOf(account).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent targets this package through a package: URI.
        assertEquals("package:${account.packageName}", settings.dataString)
    }

    @Test
    fun `G3 Gmail e-receipts - sign-in from the receipts tab, the result reaches the app's callback`() {
        // Collects every message logged through Timber, so the test can check that the app's
        // sign-in callback ran.
        val logged = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        }
        // Planted before the receipts tab opens, so callbacks during setup are captured too.
        Timber.plant(tree)
        try {
            val receipts = openReceiptsTab()
            val account = receipts.requireActivity() as AccountActivity
            receipts.requireView().findViewById<View>(R.id.btnEReceipt).performClick()
            val signIn = shadowOf(account).nextStartedActivityForResult
            // The e-receipt button starts the sign-in for a result under the Gmail manager's
            // request code.
            assertEquals(GmailInboxManager.SIGN_IN_REQUEST_CODE, signIn.requestCode)

            // Play services' sign-in screen answers with the chosen account.
            val chosen = GoogleSignInAccount.fromAccount(Account("pat@example.com", "com.google"))
            // The result carries the account under googleSignInAccount; the manager then reports
            // its email.
            shadowOf(account).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", chosen))
            assertEquals("pat@example.com", GmailInboxManager.getInstance().email())
            // The app's callback logs exactly this message on sign-in.
            assertTrue("receipt gmail: onSignedIn" in logged)
        } finally {
            // Uprooted in finally, so the tree does not collect messages from later tests even if
            // an assertion fails.
            Timber.uproot(tree)
        }
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    private fun launchAccount(navigateTo: Int? = null): AccountActivity {
        // With no NAVIGATE_TO extra the hub opens on its first tab.
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountActivity::class.java)
        navigateTo?.let { intent.putExtra(AccountActivity.NAVIGATE_TO, it) }
        return Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
    }

    /** The account hub opened on its receipts tab, as the feed's program does with receipts enabled. */
    private fun openReceiptsTab(): Fragment {
        // TO_SCANNING opens index 2. This holds only while the receipts tab is enabled, as setUp's
        // unchanged config leaves it.
        return page(launchAccount(AccountActivity.TO_SCANNING), 2)
    }

    /** The receipts tab's capture, past its info dialog and the tips dialog's "got it". */
    private fun tapCapture(): AccountActivity {
        // Opening the tab shows the info dialog, which is dismissed before capture.
        val receipts = openReceiptsTab()
        val account = receipts.requireActivity() as AccountActivity
        dialog<ReceiptInfoDialog>(account).dismiss()
        idle(100)
        receipts.requireView().findViewById<View>(R.id.btnCapture).performClick()
        // Capture shows the tips dialog next. Its got-it leads to the permission request or the
        // scan start the callers check.
        dialog<ReceiptInfoDialog>(account).dialog!!.findViewById<View>(R.id.btnGotIt).performClick()
        idle(100)
        return account
    }

    /**
     * The tab titles in order, as shown in the hub's TabLayout.
     */
    private fun tabs(account: AccountActivity) =
        (0 until account.binding.tabLayout.tabCount).map { account.binding.tabLayout.getTabAt(it)!!.text.toString() }

    private fun RecentEarningsActivity.findTabs() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)

    /** The ViewPager2 page at [position] once its view exists. */
    private fun page(activity: FragmentActivity, position: Int): Fragment {
        var fragment: Fragment? = null
        waitFor {
            fragment = activity.supportFragmentManager.findFragmentByTag("f$position")
            fragment?.view != null
        }
        return fragment!!
    }

    private fun text(page: Fragment, id: Int) = text(page.requireView(), id)

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** A card the user ordered earlier, placed through the order endpoint. */
    private fun orderCardOnServer() {
        // Bearer token and body mirror the app's order call. The card is COFFEE-US at 5.0 with the
        // setUp user's details.
        val body = """{"sku":"COFFEE-US","amount":5.0,"givenName":"Pat","familyName":"Lee","email":"pat@example.com"}"""
        val request = Request.Builder().url("${server.url}user/giftCard").header("Authorization", "Bearer ${ApiConnection.token}")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
        // Checks that the server stored exactly this one card before the screen under test opens.
        assertEquals(1, server.user(phone)!!.cards.size)
    }
}
