/*
 * Robolectric tests that open the app from its launcher intent and check where it lands: the auth
 * navigation destination, the next started activity and the shared preference flags. Each test
 * gets a BackendServer from startSignedOut and hands it to stopSignedOut afterwards. Most tests
 * first set up the server or the device, with a server user and saved credentials, a minimum app
 * version or no network, before opening the launcher. The helpers read the AuthActivity's nav
 * controller and pager, and call idle(200) between steps so clicks and navigation settle before
 * the assertions.
 */
package com.renbenia.standalone.features.start

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.renbenia.standalone.JobTestSupport.idle
import com.renbenia.standalone.JobTestSupport.openLauncher
import com.renbenia.standalone.JobTestSupport.startSignedOut
import com.renbenia.standalone.JobTestSupport.stopSignedOut
import com.renbenia.standalone.JobTestSupport.waitFor
import com.renbenia.standalone.R
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.auth.AuthActivity
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.net.ApiConnection
import com.renbenia.standalone.features.profile.ProfileActivity
import com.renbenia.standalone.features.user.UserCredentialsEntity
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
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs A1, A2, A3, B1 and B2: the app started from its launcher intent.
 */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    private lateinit var server: BackendServer
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = startSignedOut()
    }

    @After
    fun stop() {
        stopSignedOut(server)
    }

    @Test
    fun `A1 start - a first run lands on onboarding, as remote config says`() {
        val auth = launch()
        assertEquals(R.id.onBoardingFragment, destination(auth))
        assertFalse(SharedPrefsManager(app).isTutorialFinished())
    }

    @Test
    fun `B1 onboarding - four pages, then create account`() {
        val auth = launch()
        val pager = auth.findViewById<ViewPager2>(R.id.pagerOnBoarding)
        assertEquals(4, pager.adapter!!.itemCount)
        // Each of the first three taps only advances the pager, ending on page 3; the fourth tap,
        // on the last page, leaves for sign-up and marks the tutorial finished.
        repeat(3) { tapOnPage(pager, R.id.btnCreateAccount) }
        assertEquals(3, pager.currentItem)
        tapOnPage(pager, R.id.btnCreateAccount)
        assertEquals(R.id.signUpFragment, destination(auth))
        assertTrue(SharedPrefsManager(app).isTutorialFinished())
    }

    @Test
    fun `B2 welcome - sign up and sign in`() {
        val auth = launch()
        // The welcome screen is reached by direct navigation and idled so that its button exists
        // before the lookup.
        auth.navController.navigate(R.id.welcomeFragment)
        idle(200)
        auth.findViewById<View>(R.id.btnAlreadyCreated).performClick()
        idle(200)
        assertEquals(R.id.signInFragment, destination(auth))
        auth.navController.navigate(R.id.welcomeFragment)
        idle(200)
        auth.findViewById<View>(R.id.btnCreateAccount).performClick()
        idle(200)
        assertEquals(R.id.signUpFragment, destination(auth))
    }

    @Test
    fun `A1 start - saved credentials sign in silently, preload, feed`() {
        // The saved password matches the server user's, and savedUser also marks onboarding and
        // the location offer as done, so the start can sign in silently.
        server.createUser("5551230011", "Autumn2024")
        savedUser("5551230011", "Autumn2024")
        val auth = openLauncher()
        // peekNextStartedActivity leaves the intent queued, so the poll can read it again on each
        // pass.
        waitFor { shadowOf(auth).peekNextStartedActivity()?.component?.className == FEED }
        assertTrue(auth.isFinishing)
        assertTrue(PreloadedData.isDataPreloaded)
        assertTrue(ApiConnection.token.isNotEmpty())
    }

    @Test
    fun `A1 start - bad saved credentials are cleared, sign-in screen`() {
        server.createUser("5551230012", "Autumn2024")
        // The saved password differs from the server user's, so sign-in must fail, clear the
        // credentials and start no activity.
        savedUser("5551230012", "Autumn2023")
        val auth = openLauncher()
        waitFor { destination(auth) == R.id.signInFragment }
        assertFalse(SharedPrefsManager(app).getUserCredentials().canSignIn())
        assertEquals(null, shadowOf(auth).peekNextStartedActivity())
    }

    @Test
    fun `A2 update required - update screen, its button opens the store listing`() {
        // This expects the app's own version to be below the server minimum, so the start shows
        // the update screen.
        server.setMinAppVersion("9.0")
        server.createUser("5551230013", "Autumn2024")
        savedUser("5551230013", "Autumn2024")
        val auth = openLauncher()
        waitFor { destination(auth) == R.id.updateFragment }
        auth.findViewById<View>(R.id.btnUpdate).performClick()
        val store = shadowOf(auth).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)
        assertTrue(SharedPrefsManager(app).needAppUpdate())
    }

    @Test
    fun `A3 connection and session - no network dialog, a screen without token restarts at AuthActivity`() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the app is expected to show its no-connection dialog, which is
        // found as Robolectric's latest dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        openLauncher()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.no_connection),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvDialogSubtitle).text.toString())
        // Built directly, with no sign-in in this test, the profile screen must restart at
        // AuthActivity and finish.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals(AuthActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
        assertTrue(profile.isFinishing)
    }

    private fun savedUser(phone: String, password: String) = SharedPrefsManager(app).run {
        setUserCredentials(UserCredentialsEntity(phone, password))
        setTutorialFinished()
        setLocationOffered()
    }

    private fun launch(): AuthActivity {
        val auth = openLauncher()
        // Polls for at most ten seconds of wall-clock time while the splash is current; on timeout
        // it returns anyway, and the caller's assertion then fails.
        val end = System.currentTimeMillis() + 10_000
        while (destination(auth) == R.id.splashScreenFragment && System.currentTimeMillis() < end) idle(200)
        return auth
    }

    private val FEED = "com.renbenia.standalone.features.feed.FeedActivity"

    private fun destination(auth: AuthActivity) =
        Navigation.findNavController(auth, R.id.auth_nav_host_fragment).currentDestination!!.id

    private fun tapOnPage(pager: ViewPager2, id: Int) {
        // ViewPager2's first child is its internal RecyclerView; the holder is null, failing the
        // !!, if the current page is not laid out.
        val page = (pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView)
            .findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        page.findViewById<View>(id).performClick()
        // Idling lets the page change or navigation caused by the click happen before the caller
        // checks it.
        idle(200)
    }
}
