package com.renbenia.standalone.features.managers

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.renbenia.standalone.JobTestSupport.remoteConfig
import com.renbenia.standalone.JobTestSupport.signedInUser
import com.renbenia.standalone.JobTestSupport.startBackend
import com.renbenia.standalone.JobTestSupport.stopBackend
import com.renbenia.standalone.JobTestSupport.waitFor
import com.renbenia.standalone.core.extension.getDeviceID
import com.renbenia.standalone.core.platform.NetworkHandler
import com.renbenia.standalone.features.entities.AdCompletionRequestEntity
import com.renbenia.standalone.features.entities.AdCompletionResponseEntity
import com.renbenia.standalone.features.entities.AdTrackerEntity
import com.renbenia.standalone.features.entities.SurveyEarningsEntity
import com.renbenia.standalone.features.entities.SurveyEarningsRequest
import com.renbenia.standalone.features.managers.offerManagers.OfferContentManager
import com.renbenia.standalone.features.managers.surveyManagers.SurveyContentManager
import com.renbenia.standalone.features.managers.webManagers.WebContentManager
import com.renbenia.standalone.features.models.SurveyContentType
import com.renbenia.standalone.features.models.WebContentType
import com.renbenia.standalone.features.net.AdCompletionInteractor
import com.renbenia.standalone.features.net.ApiConnection
import com.renbenia.standalone.features.net.GetAdTrackerInteractor
import com.renbenia.standalone.features.net.GetOfferEarningsInteractor
import com.renbenia.standalone.features.net.GetSurveyEarningsInteractor
import com.renbenia.standalone.features.net.PatchAdTrackerInteractor
import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.RenbeniaMainService
import com.renbenia.standalone.features.net.SetOfferStartInteractor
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.util.ReflectionHelpers
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Jobs E1-E3: survey walls, offer walls and rewarded ads through the feed's managers against the in-process backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SurveyJobsTest {

    private lateinit var server: BackendServer
    private lateinit var activity: AppCompatActivity
    private lateinit var repository: RenbeniaMainRepository
    private val phone = "5550107777"

    @Before
    fun setUp() {
        resetUnityAds()
        server = startBackend()
        signedInUser(server, phone)
        // The config server's networks, less the Facebook ads that serve the padlock, so the web section has Unity alone.
        remoteConfig(RemoteConfigManager.FACEBOOK_REWARDED_ENABLED to false)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The main repository as the app's DI builds it (RenbeniaMainNetworkDefinition, ApiRetrofitDefinition).
        val retrofit = Retrofit.Builder().baseUrl("https://test-api.service.example/app/v1/")
            .client(ApiConnection.createClient(true)).addConverterFactory(GsonConverterFactory.create()).build()
        repository = RenbeniaMainRepository.Network(NetworkHandler(activity), RenbeniaMainService(retrofit), activity)
    }

    @After
    fun tearDown() {
        resetUnityAds()
        Firebase.remoteConfig.setDefaultsAsync(emptyMap())
        stopBackend(server)
    }

    /** The ad network's SDK is process-wide: listeners, ready placements and its initialisation outlive a test. */
    private fun resetUnityAds() {
        ReflectionHelpers.getStaticField<MutableSet<*>>(UnityAds::class.java, "listeners").clear()
        ReflectionHelpers.getStaticField<MutableSet<*>>(UnityAds::class.java, "ready").clear()
        ReflectionHelpers.setStaticField(UnityAds::class.java, "initialized", false)
    }

    @Test
    fun `E1 survey tile - the survey wall opens and closes, the conclusion gets the points the vendor credited`() {
        val userId = server.user(phone)!!.id
        val manager = SurveyContentManager(activity, userId)
        val available = mutableSetOf<SurveyContentType>()
        var closed: Pair<SurveyContentType, Long>? = null
        manager.setEnableSurveyContent { enable, type -> if (enable) available += type else available -= type }
        manager.setOnCloseCallback { type, time -> closed = type to time }
        manager.initContent()
        waitFor { SurveyContentType.TAP_RESEARCH in available }
        assertFalse(SurveyContentType.POLLFISH in available)

        manager.onClick(SurveyContentType.TAP_RESEARCH)
        // The vendor pays the user while the wall is open.
        server.vendorReward(phone, "survey", SurveyContentType.TAP_RESEARCH.view.backendTag, 0.25)
        waitFor { closed != null }
        val (type, openTime) = closed!!
        assertEquals(SurveyContentType.TAP_RESEARCH, SurveyContentType.getTypeByName(type.name))

        // What the conclusion screen asks for the vendor since the wall was opened.
        val earnings = result<SurveyEarningsEntity?> { done ->
            GetSurveyEarningsInteractor(repository)(SurveyEarningsRequest(type.view.backendTag, openTime)) { it.either({ done(null) }, done) }
        }
        assertEquals(0.25, earnings!!.earning, 1e-9)
    }

    @Test
    fun `E2 offer wall - offer start reported, the wall closes, the conclusion gets the offer earnings`() {
        val manager = OfferContentManager(activity, server.user(phone)!!.id)
        val available = mutableSetOf<SurveyContentType>()
        var closed: SurveyContentType? = null
        manager.setEnableOfferContent { enable, type -> if (enable) available += type }
        manager.setOnCloseCallback { type, _ -> closed = type }
        manager.initContent()
        waitFor { SurveyContentType.TAPJOY_OFFERWALL in available }
        assertFalse(SurveyContentType.IRONSOURCE_OFFERWALL in available)

        val vendor = SurveyContentType.TAPJOY_OFFERWALL.view.backendTag
        assertTrue(result<Boolean> { done -> SetOfferStartInteractor(repository)(SurveyEarningsRequest(vendor)) { it.either({ done(false) }, done) } })
        manager.onClick(SurveyContentType.TAPJOY_OFFERWALL)
        server.vendorReward(phone, "offer", vendor, 0.5)
        waitFor { closed == SurveyContentType.TAPJOY_OFFERWALL }

        val earnings = result<SurveyEarningsEntity?> { done ->
            GetOfferEarningsInteractor(repository)(SurveyEarningsRequest(vendor)) { it.either({ done(null) }, done) }
        }
        assertEquals(0.5, earnings!!.earning, 1e-9)
    }


    @Test
    fun `E3 web tile - ad tracked, rewarded ad shown to its end, reward and completion posted, balance grows`() {
        val balance = server.user(phone)!!.balance
        val completions = mutableListOf<AdCompletionResponseEntity>()
        val trackers = mutableListOf<AdTrackerEntity>()
        val manager = adManager(completions, trackers)
        val available = mutableSetOf<WebContentType>()
        manager.setEnableWebContent { enable, type -> if (enable) available += type else available -= type }
        manager.initContent()
        // The ad's ready callback waits on the main looper: its result goes out once the request has reached the
        // server, as on a device, where an ad takes longer to load than the request.
        val end = System.currentTimeMillis() + 5_000
        while (server.adTrackerCount() == 0 && System.currentTimeMillis() < end) Thread.sleep(10)
        waitFor { WebContentType.UNITY in available && trackers.size == 2 }
        assertEquals(setOf(WebContentType.UNITY), available)
        // The request, then the result under the same tracker id, both stored by the server for this user.
        assertEquals(trackers[0].id, trackers[1].id)
        assertEquals(true, trackers[1].success)
        assertEquals("unity", trackers[1].vendor)

        manager.onClick(WebContentType.UNITY)
        waitFor { completions.isNotEmpty() }
        assertFalse(completions.single().overMax!!)
        assertEquals(0.001, completions.single().userAmount, 1e-9)
        assertEquals(balance + 0.001, server.user(phone)!!.balance, 1e-9)
    }

    @Test
    fun `E3 daily maximum - an ad watched after the day's maximum pays nothing and says so`() {
        // Ads already paid the day's maximum.
        server.vendorReward(phone, "ad", "unity", 5.0)
        val balance = server.user(phone)!!.balance
        val completions = mutableListOf<AdCompletionResponseEntity>()
        val manager = adManager(completions, mutableListOf())
        var ready = false
        manager.setEnableWebContent { enable, type -> if (type == WebContentType.UNITY) ready = enable }
        manager.initContent()
        waitFor { ready }

        manager.onClick(WebContentType.UNITY)
        waitFor { completions.isNotEmpty() }
        assertTrue(completions.single().overMax!!)
        assertEquals(0.0, completions.single().userAmount, 0.0)
        assertEquals(balance, server.user(phone)!!.balance, 1e-9)
    }

    /** The web manager wired as the feed wires it: trackers to adRequest/adResult, rewards to adCompletion. */
    private fun adManager(completions: MutableList<AdCompletionResponseEntity>, trackers: MutableList<AdTrackerEntity>): WebContentManager {
        val manager = WebContentManager(activity, server.user(phone)!!.id)
        manager.setTrackAd { tracker, start ->
            val interactor = if (start) GetAdTrackerInteractor(repository) else PatchAdTrackerInteractor(repository)
            interactor(tracker) { it.either({}, { t -> trackers.add(t) }) }
        }
        manager.setOnReward { rate, duration, type ->
            val request = AdCompletionRequestEntity(type.data.tag, type.name, java.util.UUID.randomUUID().toString(), rate, duration,
                activity.getDeviceID(), null)
            AdCompletionInteractor(repository)(request) { it.either({}, { r -> completions.add(r) }) }
        }
        return manager
    }

    private fun <T> result(call: ((T) -> Unit) -> Unit): T {
        var value: Any? = NONE
        call { value = it }
        waitFor { value !== NONE }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    private companion object {
        val NONE = Any()
    }
}
