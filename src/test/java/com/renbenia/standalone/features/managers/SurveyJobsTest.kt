/*
 * Drives the feed's survey, offer wall and web tiles end to end in Robolectric against an
 * in-process backend: each test launches the feed, waits for a tile list to fill, taps a tile, has
 * the server pay a reward, then checks the conclusion screen, the balance or the daily-maximum
 * flag. setUp and tearDown reset process-wide state in a fixed order: the ad SDK's statics, then a
 * fresh backend with a signed-in user and empty preloaded data. The paused looper mode means
 * posted work runs only inside the support helpers, so each step waits on a condition rather than
 * asserting at once.
 */
package com.renbenia.standalone.features.managers

import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.renbenia.standalone.JobTestSupport.coinSound
import com.renbenia.standalone.JobTestSupport.dialog
import com.renbenia.standalone.JobTestSupport.idle
import com.renbenia.standalone.JobTestSupport.launchFeed
import com.renbenia.standalone.JobTestSupport.list
import com.renbenia.standalone.JobTestSupport.signedInUser
import com.renbenia.standalone.JobTestSupport.startBackend
import com.renbenia.standalone.JobTestSupport.stopBackend
import com.renbenia.standalone.JobTestSupport.tile
import com.renbenia.standalone.JobTestSupport.waitFor
import com.renbenia.standalone.R
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.conclusion.SurveyConclusionActivity
import com.renbenia.standalone.features.dialogs.EarningsDialog
import com.renbenia.standalone.features.feed.FeedActivity
import com.renbenia.standalone.features.feed.SurveyAdapter
import com.renbenia.standalone.features.feed.WebContentAdapter
import com.renbenia.standalone.features.models.SurveyContentType
import com.renbenia.standalone.features.models.WebContentType
import com.unity3d.ads.UnityAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

/** Jobs E1-E3: the feed's survey, offer wall and web tiles against the in-process backend. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SurveyJobsTest {

    private lateinit var server: BackendServer
    private val phone = "5550107777"

    @Before
    fun setUp() {
        // Reset before the backend starts so nothing a previous test left in the SDK reacts to
        // this test's feed.
        resetUnityAds()
        server = startBackend()
        signedInUser(server, phone)
        PreloadedData.clear()
        coinSound()
    }

    @After
    fun tearDown() {
        resetUnityAds()
        // Clears remote config defaults so values set for one test, such as the rewarded-ad switch
        // passed in webTile, don't reach the next.
        Firebase.remoteConfig.setDefaultsAsync(emptyMap())
        stopBackend(server)
    }

    /** The ad network's SDK is process-wide: listeners, ready placements and its initialisation outlive a test. */
    private fun resetUnityAds() {
        // The SDK keeps these as private statics, so reflection is the only way to empty them; the
        // field names must match the SDK's own.
        ReflectionHelpers.getStaticField<MutableSet<*>>(UnityAds::class.java, "listeners").clear()
        ReflectionHelpers.getStaticField<MutableSet<*>>(UnityAds::class.java, "ready").clear()
        ReflectionHelpers.setStaticField(UnityAds::class.java, "initialized", false)
    }

    @Test
    fun `E1 survey tile - the wall opens and closes, the conclusion shows the points earned meanwhile, the feed takes them`() {
        val feed = launchFeed()
        val surveys = list(feed.get(), R.id.rvSurvey)
        // Waiting for exactly one survey type keeps the tap at index 0 on the intended tile.
        waitFor { (surveys.adapter as SurveyAdapter).collection.map { it.type } == listOf(SurveyContentType.TAP_RESEARCH) }
        tile(surveys, 0).performClick()
        // The vendor pays the user while the wall is open.
        server.vendorReward(phone, "survey", SurveyContentType.TAP_RESEARCH.view.backendTag, 0.25)
        // Rewards map to points by a factor of 1000: the 0.25 reward shows as "250pts", as 0.5
        // shows as "500pts" in E2.
        conclusion(feed.get(), "250pts")

        // The balance text is checked only after a pause/resume cycle of the feed, when it is
        // expected to read the new total.
        feed.pause().resume()
        waitFor { feed.get().findViewById<TextView>(R.id.tvBalance).text.toString() == "250" }
    }

    @Test
    fun `E1 conclusion turned while the points show - the points stay, the completion is logged once`() {
        val feed = launchFeed()
        val surveys = list(feed.get(), R.id.rvSurvey)
        waitFor { (surveys.adapter as SurveyAdapter).collection.isNotEmpty() }
        tile(surveys, 0).performClick()
        server.vendorReward(phone, "survey", SurveyContentType.TAP_RESEARCH.view.backendTag, 0.25)
        // Peeking leaves the intent queued for the nextStartedActivity call below.
        waitFor { shadowOf(feed.get()).peekNextStartedActivity() != null }
        val conclusion = Robolectric.buildActivity(SurveyConclusionActivity::class.java, shadowOf(feed.get()).nextStartedActivity).setup()
        // Fetches the dialog once before recreation so the earnings dialog is known to exist on
        // the first instance.
        dialog<EarningsDialog>(conclusion.get())
        conclusion.recreate()
        assertEquals("250pts", dialog<EarningsDialog>(conclusion.get()).dialog!!.findViewById<TextView>(R.id.tvEarnings).text.toString())
        idle(500)
        // The trailing space in the prefix counts only that event, and exactly one line means
        // recreation did not log the completion again.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg.startsWith("survey_completion ") })
    }

    @Test
    fun `E2 offer wall tile - offer start reported, the wall closes, the conclusion shows the offer earnings`() {
        val feed = launchFeed()
        val offers = list(feed.get(), R.id.rvOffer)
        waitFor { (offers.adapter as SurveyAdapter).collection.map { it.type } == listOf(SurveyContentType.TAPJOY_OFFERWALL) }
        tile(offers, 0).performClick()
        val vendor = SurveyContentType.TAPJOY_OFFERWALL.view.backendTag
        // The offer start must reach the server before the reward is sent.
        waitFor { vendor in server.user(phone)!!.offerStarts }
        server.vendorReward(phone, "offer", vendor, 0.5)
        conclusion(feed.get(), "500pts")
    }

    @Test
    fun `E3 web tile - ad tracked, rewarded ad shown to its end, reward and completion posted, balance grows`() {
        val balance = server.user(phone)!!.balance
        val feed = webTile()
        assertTrue(server.adTrackerCount() > 0)
        // The ad pays 0.001, which the feed shows as "1" point.
        waitFor { server.user(phone)!!.balance == balance + 0.001 }
        waitFor { feed.get().findViewById<TextView>(R.id.tvBalance).text.toString() == "1" }
        assertFalse(AppConfig.isDailyMaxExceed)
    }

    @Test
    fun `E3 daily maximum - an ad watched after the day's maximum pays nothing and says so`() {
        // Ads already paid the day's maximum.
        server.vendorReward(phone, "ad", "unity", 5.0)
        val balance = server.user(phone)!!.balance
        webTile()
        waitFor { AppConfig.isDailyMaxExceed }
        // The delta of 1e-9 compares the doubles, and equality shows the ad after the maximum
        // added nothing.
        assertEquals(balance, server.user(phone)!!.balance, 1e-9)
    }

    /** The feed with Unity ads on: its web tile, once the ad is ready, tapped; the ad plays to its end. */
    private fun webTile(): ActivityController<FeedActivity> {
        // AppConfig is static and the daily-maximum test sets this flag, so it is cleared before
        // each launch.
        AppConfig.isDailyMaxExceed = false
        // The config server's networks, less the Facebook ads that serve the padlock, so the web section has Unity alone.
        val feed = launchFeed(RemoteConfigManager.FACEBOOK_REWARDED_ENABLED to false)
        val web = list(feed.get(), R.id.rvWeb)
        waitFor { (web.adapter as WebContentAdapter).collection.map { it.type } == listOf(WebContentType.UNITY) }
        tile(web, 0).performClick()
        return feed
    }

    /** The conclusion screen the feed opened when the wall closed: the earned points and their text, then done. */
    private fun conclusion(feed: FeedActivity, points: String) {
        // The feed starts the conclusion only once the wall closes, so this waits for that start
        // before consuming it.
        waitFor { shadowOf(feed).peekNextStartedActivity() != null }
        val started = shadowOf(feed).nextStartedActivity
        assertEquals(SurveyConclusionActivity::class.java.name, started.component!!.className)
        // setup() runs the activity through create, start and resume so its dialog and views
        // exist.
        val conclusion = Robolectric.buildActivity(SurveyConclusionActivity::class.java, started).setup().get()
        val earnings = dialog<EarningsDialog>(conclusion).dialog!!
        assertEquals(points, earnings.findViewById<TextView>(R.id.tvEarnings).text.toString())
        assertEquals(conclusion.getString(R.string.survey_points_added), conclusion.findViewById<TextView>(R.id.tvSurveyConclusion).text.toString())
        // Done is expected to finish the conclusion screen.
        conclusion.findViewById<View>(R.id.btnDone).performClick()
        assertTrue(conclusion.isFinishing)
    }
}
