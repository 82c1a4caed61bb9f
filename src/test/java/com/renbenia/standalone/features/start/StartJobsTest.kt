package com.renbenia.standalone.features.start

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.renbenia.standalone.R
import com.renbenia.standalone.features.auth.AuthActivity
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.net.ApiConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Jobs A1 (first run), B1 and B2: the app started from its launcher intent.
 */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    private lateinit var server: BackendServer
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        server = BackendServer.start()
        System.setProperty(ApiConnection.BACKEND_SETTING, server.url)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiConnection.BACKEND_SETTING)
        stopKoin()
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
        repeat(3) { tapOnPage(pager, R.id.btnCreateAccount) }
        assertEquals(3, pager.currentItem)
        tapOnPage(pager, R.id.btnCreateAccount)
        assertEquals(R.id.signUpFragment, destination(auth))
        assertTrue(SharedPrefsManager(app).isTutorialFinished())
    }

    @Test
    fun `B2 welcome - sign up and sign in`() {
        val auth = launch()
        auth.navController.navigate(R.id.welcomeFragment)
        idle()
        auth.findViewById<View>(R.id.btnAlreadyCreated).performClick()
        idle()
        assertEquals(R.id.signInFragment, destination(auth))
        auth.navController.navigate(R.id.welcomeFragment)
        idle()
        auth.findViewById<View>(R.id.btnCreateAccount).performClick()
        idle()
        assertEquals(R.id.signUpFragment, destination(auth))
    }

    private fun launch(): AuthActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val auth = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (destination(auth) == R.id.splashScreenFragment && System.currentTimeMillis() < end) idle()
        return auth
    }

    private fun destination(auth: AuthActivity) =
        Navigation.findNavController(auth, R.id.auth_nav_host_fragment).currentDestination!!.id

    private fun tapOnPage(pager: ViewPager2, id: Int) {
        val page = (pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView)
            .findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        page.findViewById<View>(id).performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
}
