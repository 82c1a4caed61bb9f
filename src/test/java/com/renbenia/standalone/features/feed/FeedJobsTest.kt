/*
 * Runs the signed-in feed against a fresh backend, with the main looper paused so UI work runs
 * only when the tests idle. Most tests prepare server state first, such as rewards, campaign
 * completions or milestones, through the BackendServer helpers or direct API calls. They then
 * launch the feed and work its tiles and dialogs with the shared list, tile and dialog helpers.
 * Refreshes go straight to the swipe layout's listener, and screens the feed starts are checked
 * through the intents it recorded rather than by running them, except for the browser. A
 * Robolectric shadow at the end swaps the host's reCAPTCHA step for one test.
 */
package com.renbenia.standalone.features.feed

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.safetynet.SafetyNetClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.renbenia.standalone.JobTestSupport.dialog
import com.renbenia.standalone.JobTestSupport.idle
import com.renbenia.standalone.JobTestSupport.launchFeed
import com.renbenia.standalone.JobTestSupport.list
import com.renbenia.standalone.JobTestSupport.tile
import com.renbenia.standalone.JobTestSupport.coinSound
import com.renbenia.standalone.JobTestSupport.preload
import com.renbenia.standalone.JobTestSupport.signedInUser
import com.renbenia.standalone.JobTestSupport.startBackend
import com.renbenia.standalone.JobTestSupport.stopBackend
import com.renbenia.standalone.JobTestSupport.waitFor
import com.renbenia.standalone.R
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.managers.OMManager
import com.renbenia.standalone.features.account.AccountActivity
import com.renbenia.standalone.features.account.retailers.order.GiftCardActivity
import com.renbenia.standalone.features.browser.BrowserActivity
import com.renbenia.standalone.features.dialogs.DeleteProgramDialog
import com.renbenia.standalone.features.dialogs.DoubleButtonDialog
import com.renbenia.standalone.features.dialogs.MilestoneDialog
import com.renbenia.standalone.features.dialogs.MilestoneFeatureDialog
import com.renbenia.standalone.features.engagements.EngagementActivity
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.feed.padlock.PadlockAdapter
import com.renbenia.standalone.features.feed.padlock.PadlockState
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.models.SurveyContentType
import com.renbenia.standalone.features.models.WebContentType
import com.renbenia.standalone.features.net.ApiConnection
import com.renbenia.standalone.features.profile.ProfileActivity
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.util.ReflectionHelpers

/** Jobs C1-C10 and I1: the feed of a signed-in user against the in-process backend. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FeedJobsTest {

    private lateinit var server: BackendServer
    private val phone = "5550104444"

    @Before
    fun setUp() {
        server = startBackend()
        // The email is set because the mailto expansion and the gift card order both read it.
        signedInUser(server, phone).email = "pat@example.com"
        PreloadedData.clear()
        coinSound()
    }

    @After
    fun tearDown() {
        // Remote Config is process-wide, so defaults set through launchFeed in one test are reset
        // before the next.
        Firebase.remoteConfig.setDefaultsAsync(emptyMap())
        stopBackend(server)
    }

    @Test
    fun `C1 feed - balance, tiles of every section, pull to refresh shows a campaign the server added`() {
        // A 1.5 reward shows as "1500", the same thousand-to-one ratio used throughout.
        server.vendorReward(phone, "survey", "pollfish", 1.5)
        val feed = launchFeed().get()
        waitFor { feed.findViewById<TextView>(R.id.tvBalance).text.toString() == "1500" }
        // The referral tile comes first, then the seeded campaigns in order.
        assertEquals(listOf("referral", "c1", "c2", "c3"), feedIds(feed))
        assertEquals(2, list(feed, R.id.rvAffiliate).adapter!!.itemCount)
        assertEquals(1, list(feed, R.id.rvProgram).adapter!!.itemCount)
        assertEquals(listOf("lock0", "lock1", "lock2"), padlocks(feed).map { it.id })
        assertTrue(padlocks(feed).all { it.title.isNotEmpty() })
        // Survey, offer and web lists fill after the first layout, so each is awaited rather than
        // read once.
        waitFor { (list(feed, R.id.rvSurvey).adapter as SurveyAdapter).collection.map { it.type } == listOf(SurveyContentType.TAP_RESEARCH) }
        waitFor { (list(feed, R.id.rvOffer).adapter as SurveyAdapter).collection.map { it.type } == listOf(SurveyContentType.TAPJOY_OFFERWALL) }
        waitFor { (list(feed, R.id.rvWeb).adapter as WebContentAdapter).collection.map { it.type } == listOf(WebContentType.UNITY) }

        server.addCampaign("""{"id":"c9","title":"New","brandName":"Fresh","feedtext":"Brand new","totalValue":0.1,
            "createdDate":1800000000000,"engagements":[]}""")
        refresh(feed)
        // After the refresh the added campaign appears last.
        assertEquals(listOf("referral", "c1", "c2", "c3", "c9"), feedIds(feed))
    }

    @Test
    fun `C1 feed - a refresh and closing the feed end the tiles' pending OM sessions`() {
        val feed = launchFeed()
        val adapter = list(feed.get(), R.id.rvFeed).adapter as FeedAdapter
        // Reads the adapter's private OM map on every call, so it picks up sessions created after
        // a rebind.
        val sessions = { ReflectionHelpers.getField<Map<String, OMManager>>(adapter, "omList").values.mapNotNull { it.adSession } }
        val bound = sessions()
        // Every tile bound at launch must have a started session.
        assertTrue(bound.isNotEmpty() && bound.all { it.isStarted })
        refresh(feed.get())
        val rebound = sessions()
        // The refresh must finish the sessions of the tiles it replaced.
        assertTrue(bound.all { it.isFinished })
        feed.pause().stop().destroy()
        // Destroying the feed must finish the sessions created by the refresh as well.
        assertTrue(rebound.all { it.isFinished })
    }

    @Test
    fun `a refresh the server refuses shows the server error, try again reloads`() {
        val feed = launchFeed().get()
        val token = ApiConnection.token
        // An unknown token makes the server refuse the refresh, which shows the server-error
        // dialog.
        ApiConnection.token = "expired"
        refresh(feed)
        val dialog = dialog<DoubleButtonDialog>(feed)
        assertEquals(feed.getString(R.string.server_error), dialog.dialog!!.findViewById<TextView>(R.id.tvDialogSubtitle).text.toString())

        // Restores the real token before try again, so the reload succeeds and shows the new
        // campaign.
        ApiConnection.token = token
        server.addCampaign("""{"id":"c9","title":"New","brandName":"Fresh","feedtext":"Brand new","createdDate":1800000000000,"engagements":[]}""")
        dialog.dialog!!.findViewById<View>(R.id.btnFirst).performClick()
        waitFor { "c9" in feedIds(feed) }
    }

    @Test
    fun `C2 campaign tile - opens the campaign, on return the tile is done and the balance grew`() {
        val feed = launchFeed()
        // The tile is found by its index in the adapter's collection, not by its screen position.
        tile(list(feed.get(), R.id.rvFeed), feedIds(feed.get()).indexOf("c1")).performClick()
        idle()
        val started = shadowOf(feed.get()).nextStartedActivityForResult
        assertEquals(EngagementActivity::class.java.name, started.intent.component!!.className)
        assertEquals("c1", started.intent.getStringExtra("feed_item"))

        // What the campaign screen posts before it returns.
        complete("c1", "c1e1", "c1e2")
        shadowOf(feed.get()).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("feed_item", "c1").putExtra("totalValue", 0.25))
        waitFor { feed.get().findViewById<TextView>(R.id.tvBalance).text.toString() == "250" }
        val adapter = list(feed.get(), R.id.rvFeed).adapter as FeedAdapter
        waitFor { adapter.getItemViewType(feedIds(feed.get()).indexOf("c1")) == FeedAdapter.TYPE_FINISHED }
    }

    @Test
    fun `C3 and I1 affiliate deal - dialog, then the browser shows the link and shares it`() {
        val feed = launchFeed().get()
        tile(list(feed, R.id.rvAffiliate), 0).performClick()
        val dialog = dialog<DoubleButtonDialog>(feed)
        // The dialog text is the deal's terms from the seeded data.
        assertEquals("New customers only.", dialog.dialog!!.findViewById<TextView>(R.id.tvDialogSubtitle).text.toString())
        // The first button opens the deal in BrowserActivity with the link extra.
        dialog.dialog!!.findViewById<View>(R.id.btnFirst).performClick()
        idle()
        val started = shadowOf(feed).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, started.component!!.className)
        assertEquals("${server.url}pages/garden-deal", started.getStringExtra("link"))

        // The browser is run for real from the feed's intent, so its WebView load and share button
        // can be checked.
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, started).setup().get()
        assertEquals("${server.url}pages/garden-deal", shadowOf(browser.findViewById<WebView>(R.id.browserWebView)).lastLoadedUrl)
        browser.findViewById<View>(R.id.btnShare).performClick()
        val share = shadowOf(browser).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("${server.url}pages/garden-deal",
            share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun `I1 browser - mailto and store links go to their apps`() {
        launchFeed()
        val app = RuntimeEnvironment.getApplication()
        // Registers an activity with this filter so the browser's mailto and market intents
        // resolve to something.
        installApp("mail.app", IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        installApp("store.app", IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })

        // The body carries the dabblPhoneNumber and dabblEmail placeholders; the check below
        // expects the email one replaced with the user's email.
        val mail = Robolectric.buildActivity(BrowserActivity::class.java, Intent(app, BrowserActivity::class.java)
            .putExtra("link", "mailto:support@mailhost.example?subject=Help&body=From%20dabblPhoneNumber%20dabblEmail")).setup().get()
        val mailIntent = shadowOf(mail).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mailIntent.action)
        assertEquals("Help", mailIntent.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mailIntent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("pat@example.com"))
        // The browser hands the link off and finishes itself.
        assertTrue(mail.isFinishing)

        val store = Robolectric.buildActivity(BrowserActivity::class.java, Intent(app, BrowserActivity::class.java)
            .putExtra("link", "market://details?id=com.example.game")).setup().get()
        assertEquals("market://details?id=com.example.game", shadowOf(store).nextStartedActivity.dataString)
    }

    @Test
    fun `C5 milestone - the first-campaign milestone shows, closing it deletes it on the server, the offer milestone follows`() {
        complete("c1", "c1e1", "c1e2")
        server.vendorReward(phone, "offer", "tapjoy", 0.5)
        // Completing the first campaign and an offer reward create these two milestones, in this
        // order.
        assertEquals(listOf("earn-0", "offerEarning"), server.user(phone)!!.milestones.map { it.get("type").asString })
        val feed = launchFeed().get()
        val dialog = dialog<MilestoneDialog>(feed)
        assertEquals("You’ve got it!", dialog.dialog!!.findViewById<TextView>(R.id.tvTitle).text.toString())
        dialog.dialog!!.findViewById<View>(R.id.btnClose).performClick()
        // Closing a milestone deletes it on the server, so one remains.
        waitFor { server.user(phone)!!.milestones.size == 1 }
        val offer = dialog<MilestoneFeatureDialog>(feed).dialog!!
        // 0.5 from the offer reward shows as 500 points.
        assertEquals("You earned 500 points", offer.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(feed.getString(R.string.got_it), offer.findViewById<TextView>(R.id.btnPositive).text.toString())
    }

    @Test
    fun `C4 program tile - the card is ordered from it, once scanning it can be closed after confirming`() {
        // Completing both program campaigns makes the program header open the card order.
        complete("p1c1", "p1c1e1")
        complete("p1c2", "p1c2e1")
        val feed = launchFeed().get()
        programHeader(feed).findViewById<View>(R.id.progressContainer).performClick()
        idle()
        val order = shadowOf(feed).nextStartedActivity
        assertEquals(GiftCardActivity::class.java.name, order.component!!.className)
        assertTrue(order.hasExtra("program_card_id_extra"))

        // The gift card screen places the program's order; the feed then shows the program scanning.
        api("POST", "user/giftCard", """{"sku":"COFFEE-US","amount":5.0,"email":"pat@example.com","programId":"prog1"}""")
        refresh(feed)
        programHeader(feed).findViewById<View>(R.id.btnClose).performClick()
        dialog<DeleteProgramDialog>(feed).dialog!!.findViewById<View>(R.id.btnRemove).performClick()
        idle()
        assertEquals(0, list(feed, R.id.rvProgram).adapter!!.itemCount)
        // Removing the program stores its id locally as closed, and the program list empties.
        assertEquals(setOf("prog1"), SharedPrefsManager(feed).getClosedProgramIDs())
    }

    @Test
    fun `C6 referral and sharing - referral tile, its close reported, no-feed share, campaign share reported`() {
        // The older createdDate and previewDL make this a shareable campaign; the preview link is
        // what the share intent carries.
        server.addCampaign("""{"id":"c6","title":"Share me","brandName":"Brand","feedtext":"Share","totalValue":0.1,
            "createdDate":1600000000000,"previewDL":"https://brand.example/p/c6","engagements":[{"id":"c6e1","kind":"choose"}]}""")
        complete("c6", "c6e1")
        val feed = launchFeed().get()
        val tiles = list(feed, R.id.rvFeed)
        tile(tiles, 0).findViewById<View>(R.id.btnRefer).performClick()
        idle()
        val refer = shadowOf(feed).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, refer.component!!.className)
        // The referral tile opens the account screen with navigate_to 0; the $10 milestone test
        // expects 1.
        assertEquals(0, refer.getIntExtra("navigate_to", -1))

        feed.findViewById<View>(R.id.ivNoFeedFacebook).performClick()
        idle()
        // The no-feed share opens Facebook's sharer with the user's invite URL, URI-encoded.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode("${server.url}invite/${server.user(phone)!!.id}"),
            shadowOf(feed).nextStartedActivity.dataString)

        tile(tiles, feedIds(feed).indexOf("c6")).findViewById<View>(R.id.ivSharingGeneral).performClick()
        waitFor { "c6" in server.user(phone)!!.socialShares }
        val share = shadowOf(feed).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("https://brand.example/p/c6", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        tile(tiles, 0).findViewById<View>(R.id.ivClose).performClick()
        // Closing the referral tile is reported, and the server flag then keeps it out of the
        // feed.
        waitFor { !server.user(phone)!!.showCTAReferral }
        waitFor { "referral" !in feedIds(feed) }
    }

    @Test
    fun `C7 rate the app - from the first-campaign milestone the in-app review runs and the rating is reported`() {
        complete("c1", "c1e1", "c1e2")
        val feed = launchFeed().get()
        // The positive button starts the in-app review; the server is expected to record a rating
        // of 4, and the prefs mark the app as rated.
        dialog<MilestoneDialog>(feed).dialog!!.findViewById<View>(R.id.btnPositive).performClick()
        waitFor { server.user(phone)!!.rating == 4 }
        assertTrue(SharedPrefsManager(feed).isUserRatedApp())
    }

    @Test
    fun `C10 feed header - avatar opens the profile, balance the account, a $10 milestone the retailer selection`() {
        server.vendorReward(phone, "survey", "pollfish", 10.0)
        // Keeps only the $10 milestone, so it is the dialog that shows.
        server.user(phone)!!.milestones.removeIf { it.get("type").asString != "earn-10" }
        val feed = launchFeed().get()
        dialog<MilestoneDialog>(feed).dialog!!.findViewById<View>(R.id.btnPositive).performClick()
        idle()
        val retailers = shadowOf(feed).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, retailers.component!!.className)
        assertEquals(1, retailers.getIntExtra("navigate_to", -1))

        feed.findViewById<View>(R.id.ivProfile).performClick()
        idle()
        assertEquals(ProfileActivity::class.java.name, shadowOf(feed).nextStartedActivity.component!!.className)
        feed.findViewById<View>(R.id.balanceContainer).performClick()
        idle()
        val account = shadowOf(feed).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, account.component!!.className)
        // The balance opens the account screen without navigate_to, unlike the referral and
        // milestone paths.
        assertFalse(account.hasExtra("navigate_to"))
    }

    @Test
    fun `C8 captcha - the first locked experience asks for reCAPTCHA, the server verifies it, then the ad runs`() {
        val feed = launchFeed().get()
        // The first padlock must be available before a tap starts the reCAPTCHA step.
        waitFor { padlocks(feed)[0].state == PadlockState.AVAILABLE }
        tile(list(feed, R.id.rvPadlock), 0).performClick()
        // The ad counts as watched only after the server has verified the token.
        waitFor { server.user(phone)!!.adsWatched["lock0"] == 1 }
    }

    @Test
    @Config(shadows = [HostRecaptchaForged::class])
    fun `a reCAPTCHA token the server refuses starts no ad`() {
        val feed = launchFeed().get()
        waitFor { padlocks(feed)[0].state == PadlockState.AVAILABLE }
        tile(list(feed, R.id.rvPadlock), 0).performClick()
        // The token goes to the server's verify and back.
        repeat(20) { idle(50); Thread.sleep(50) }
        // A refused token must not record any ad.
        assertTrue(server.user(phone)!!.adsWatched.isEmpty())
    }

    @Test
    fun `C9 padlock - ads watched on a locked experience unlock it, then it opens`() {
        val feed = launchFeed().get()
        repeat(3) { watched ->
            waitFor { padlocks(feed)[1].state == PadlockState.AVAILABLE && padlocks(feed)[1].adLeftCounter > 0 }
            tile(list(feed, R.id.rvPadlock), 1).performClick()
            waitFor { server.user(phone)!!.adsWatched["lock1"] == watched + 1 }
            // Runs 61 seconds of clock between ads before the next round waits for availability.
            idle(61_000)
        }
        // After three watched ads the padlock unlocks, and a tap opens the experience as a
        // campaign.
        waitFor { padlocks(feed)[1].state == PadlockState.UNLOCKED }
        tile(list(feed, R.id.rvPadlock), 1).performClick()
        idle()
        val started = shadowOf(feed).nextStartedActivity
        assertEquals(EngagementActivity::class.java.name, started.component!!.className)
        assertEquals("lock1", started.getStringExtra("feed_item"))
    }

    @Test
    fun `C9 padlock - with no ad network for it, a locked experience stops looking for ads, after a refresh too`() {
        // With the Facebook ad flag off, the second padlock has no network to fill from.
        val feed = launchFeed("ads_facebook_enabled" to false).get()
        idle(16_000)
        // After 16 seconds of searching it settles on LOW_INVENTORY, and a refresh must not reset
        // that.
        assertEquals(PadlockState.LOW_INVENTORY, padlocks(feed)[1].state)
        refresh(feed)
        idle(16_000)
        assertEquals(PadlockState.LOW_INVENTORY, padlocks(feed)[1].state)
    }

    // ---- app and server ---------------------------------------------------------------------------------------

    private fun feedIds(feed: Activity) = (list(feed, R.id.rvFeed).adapter as FeedAdapter).collection
        .map { if (it.isReferral) "referral" else (it as FeedItemEntity).id }

    private fun padlocks(feed: Activity) =
        (list(feed, R.id.rvPadlock).adapter as PadlockAdapter).collection

    /** The header tile of the first program in the program stack. */
    private fun programHeader(feed: Activity): View =
        tile(tile(list(feed, R.id.rvProgram), 0).findViewById(R.id.rvProgramStack), 0)

    /** A pull on the feed: the refresh layout calls its listener. */
    private fun refresh(feed: Activity) {
        val layout = feed.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // The listener is private, so it is read by reflection and called directly, skipping the
        // swipe gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Returns only once the layout is no longer refreshing.
        waitFor { !layout.isRefreshing }
    }

    /** An app on the device whose activity answers [filter]. */
    private fun installApp(packageName: String, filter: IntentFilter) {
        val component = ComponentName(packageName, "$packageName.Main")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(component)
            addIntentFilterForActivity(component, filter)
        }
    }

    /** The campaign completion as the campaign screen posts it. */
    private fun complete(campaignId: String, vararg engagementIds: String) {
        // Every engagement in the campaign is answered "0".
        val responses = engagementIds.joinToString(",") { """{"campaignId":"$campaignId","engagementId":"$it","answer":"0"}""" }
        api("POST", "user/campaignCompletion", """{"responses":[$responses]}""")
    }

    private fun api(method: String, path: String, json: String) {
        // Uses the app's current session token, so these calls act as the signed-in user.
        val request = Request.Builder().url(server.url + path).header("Authorization", "Bearer ${ApiConnection.token}")
            .method(method, json.toRequestBody("application/json".toMediaType())).build()
        // Fails with the response body as the message when the server refuses the call; use closes
        // the response.
        OkHttpClient().newCall(request).execute().use { assertTrue(it.body!!.string(), it.isSuccessful) }
    }
}

/** The host's reCAPTCHA step answering a token the backend never issued. */
@Implements(SafetyNetClient::class)
class HostRecaptchaForged {
    /**
     * Replaces SafetyNetClient.verifyWithRecaptcha with an already completed task holding a token
     * the server did not issue.
     */
    @Implementation
    fun verifyWithRecaptcha(siteKey: String): Task<SafetyNetApi.RecaptchaTokenResponse> =
        Tasks.forResult(tokenResponse("forged"))
}

/**
 * An anonymous subclass just to return the given token.
 */
private fun tokenResponse(token: String): SafetyNetApi.RecaptchaTokenResponse = object : SafetyNetApi.RecaptchaTokenResponse() {
    override fun getTokenResult() = token
}
