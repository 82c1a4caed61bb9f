/*
 * Drives the sign-up, sign-in, password reset and location screens through Robolectric against a
 * backend that each test starts signed out and stops afterwards. Each test opens the launcher,
 * moves from onboarding to sign-in with toSignIn, then works the UI only through tap, type and the
 * dialog helpers. Those helpers all poll through got or waitFor, so views, dialogs and SMS codes
 * that appear later are awaited rather than read once. Most flows end in toFeed, which answers the
 * location screen, hands its result back to the auth activity and checks for the feed start, a
 * token and preloaded data.
 */
package com.renbenia.standalone.features.auth

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.renbenia.standalone.JobTestSupport.grantLocation
import com.renbenia.standalone.JobTestSupport.idle
import com.renbenia.standalone.JobTestSupport.openLauncher
import com.renbenia.standalone.JobTestSupport.startSignedOut
import com.renbenia.standalone.JobTestSupport.stopSignedOut
import com.renbenia.standalone.JobTestSupport.waitFor
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.R
import com.renbenia.standalone.features.auth.location.LocationActivity
import com.renbenia.standalone.features.net.ApiConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs B3-B6 from the launcher: AuthActivity against the in-process backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {

    /**
     * Recreated by startSignedOut before every test, so users, SMS codes and locations from one
     * test are not seen by the next.
     */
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

    /**
     * Sign-up sends the SMS code only after the confirm dialog is accepted, so the code is read
     * from the server after that click.
     */
    @Test
    fun `B3 sign up - wrong SMS code, then the right one, a password, signed in, feed`() {
        val auth = openLauncher()
        toSignIn(auth)
        tap(auth, R.id.btnSignUp)
        type(auth, R.id.etSignUpPhone, "5551230003")
        // The phone complete, the birthday picker opens by itself.
        val picker = got { ShadowDialog.getLatestDialog() as? AlertDialog }
        // views lists the dialog's tree depth-first, so the destructuring assumes the three
        // pickers appear in month, day, year order; reordering the layout would swap the values.
        val (month, day, year) = views(picker.window!!.decorView).filterIsInstance<NumberPicker>()
        month.value = 4; day.value = 20; year.value = 2001
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        tap(auth, R.id.btnSignUp)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // got polls until the server has recorded a code for this number, because the request
        // completes asynchronously.
        val code = got { server.lastSmsCode("5551230003") }
        got { find(auth, R.id.etSmsCode) }
        // Chooses a code that can never match the real one: "2222" when the real code is "1111",
        // otherwise "1111".
        type(auth, R.id.etSmsCode, if (code == "1111") "2222" else "1111")
        waitFor { dialogText(R.id.tvDialogSubtitle) == app.getString(R.string.incorrect_code) }
        dismissDialog()
        // type replaces the field's whole text, so the wrong code does not need clearing first.
        type(auth, R.id.etSmsCode, code)
        got { find(auth, R.id.etPasswordCreate) }
        dismissDialog() // the password rules
        type(auth, R.id.etPasswordCreate, "Summer2024")
        tap(auth, R.id.btnCreatePass)
        toFeed(auth)
        assertEquals("Summer2024", server.user("5551230003")!!.password)
    }

    @Test
    fun `B4 sign in - wrong password, then the right one, device update, location, preload, feed`() {
        server.createUser("5551230004", "Winter2024")
        val auth = openLauncher()
        toSignIn(auth)
        // The password differs from the stored one only in its last digit, so the server's
        // bad-credentials answer is what the next line expects.
        signIn(auth, "5551230004", "Winter2025")
        assertEquals(app.getString(R.string.bad_credentials), got { dialogText(R.id.tvDialogSubtitle) })
        dismissDialog()
        type(auth, R.id.etSignInPassword, "Winter2024")
        tap(auth, R.id.btnSignIn)
        // The first sign-in offers the location: accept, the system grants, the fused location answers the device's fix.
        val location = startedFrom(auth, LocationActivity::class.java)
        // The location screen was built from the intent that auth started; tapping accept on it
        // asks for the fine-location permission.
        tap(location.get(), R.id.btnLocationAccept)
        grantLocation()
        // The permission result is delivered by hand with request code 0 and grant result 0, which
        // is PackageManager.PERMISSION_GRANTED.
        location.get().onRequestPermissionsResult(0, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(0))
        waitFor { location.get().isFinishing }
        // The expected zip is the one the test location provider's fix resolves to; the same value
        // is asserted in the next test.
        assertEquals("94103", server.user("5551230004")!!.lastLocationZip)
        toFeed(auth, location)
    }

    @Test
    fun `B4 sign in with the location permission already granted - the device's fix goes to the user, preload, feed`() {
        // Granting before the launcher opens makes sign-in skip the location screen, so no
        // LocationActivity start is awaited here.
        server.createUser("5551230009", "Autumn2024")
        grantLocation()
        val auth = openLauncher()
        toSignIn(auth)
        signIn(auth, "5551230009", "Autumn2024")
        // nextStartedActivity removes each started intent it returns, so intents for other screens
        // are dropped while this waits for the feed.
        got { shadowOf(auth).nextStartedActivity?.takeIf { it.component?.className == FEED } }
        assertEquals("94103", server.user("5551230009")!!.lastLocationZip)
    }

    @Test
    fun `B4 sign in errors - number not associated, user blocked`() {
        server.createUser("5551230007", "Winter2024").blocked = true
        val auth = openLauncher()
        toSignIn(auth)
        // This number was never created, so the server answers with the cellular error rather than
        // a password error.
        signIn(auth, "5551230008", "Winter2024")
        assertEquals(app.getString(R.string.cellular_error), got { dialogText(R.id.tvDialogSubtitle) })
        dismissDialog()
        type(auth, R.id.etSignInPhone, "5551230007")
        tap(auth, R.id.btnSignIn)
        assertEquals(app.getString(R.string.user_blocked_error), got { dialogText(R.id.tvDialogSubtitle) })
        // Neither failed sign-in may leave a session token behind.
        assertTrue(ApiConnection.token.isEmpty())
    }

    @Test
    fun `B5 reset password - weak new password refused, SMS code, reset complete, signed in`() {
        server.createUser("5551230005", "Old12345")
        val auth = openLauncher()
        toSignIn(auth)
        tap(auth, R.id.btnResetPassword)
        type(auth, R.id.etResetPhone, "5551230005")
        dismissDialog() // the password rules, shown when the password field gets focus
        type(auth, R.id.etResetPassword, "newpass")
        // A lowercase-only password with no digits keeps the reset button disabled.
        assertTrue(!find(auth, R.id.btnReset)!!.isEnabled)
        type(auth, R.id.etResetPassword, "NewPass2024")
        tap(auth, R.id.btnReset)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val code = got { server.lastSmsCode("5551230005") }
        got { find(auth, R.id.etSmsCode) }
        type(auth, R.id.etSmsCode, code)
        waitFor { dialogText(R.id.tvDialogSubtitle) == app.getString(R.string.password_updated) }
        dismissDialog()
        toFeed(auth)
        assertEquals("NewPass2024", server.user("5551230005")!!.password)
    }

    @Test
    fun `B6 location - a short zip is not sent, then the zip code goes to the user`() {
        server.createUser("5551230006", "Spring2024")
        val auth = openLauncher()
        toSignIn(auth)
        signIn(auth, "5551230006", "Spring2024")
        val location = startedFrom(auth, LocationActivity::class.java)
        tap(location.get(), R.id.btnLocationZip)
        // Three digits are too short, so nothing reaches the server; the null check runs right
        // after type's idle.
        type(location.get(), R.id.etZipCode, "941")
        assertNull(server.user("5551230006")!!.providedZip)
        type(location.get(), R.id.etZipCode, "94107")
        waitFor { location.get().isFinishing }
        assertEquals("94107", server.user("5551230006")!!.providedZip)
        toFeed(auth, location)
    }

    private val FEED = "com.renbenia.standalone.features.feed.FeedActivity"

    /** The location screen's result (declined when not answered yet), then preload and the feed. */
    private fun toFeed(auth: AuthActivity, answered: ActivityController<LocationActivity>? = null) {
        // With no controller given, finds the started location screen and declines it, so flows
        // without location still reach the feed.
        val location = answered ?: startedFrom(auth, LocationActivity::class.java).also { tap(it.get(), R.id.btnLocationDecline) }
        // Hands the location screen's own result code back to auth as onActivityResult would, with
        // no result data.
        shadowOf(auth).receiveResult(Intent(app, LocationActivity::class.java), shadowOf(location.get()).resultCode, null)
        got { shadowOf(auth).nextStartedActivity?.takeIf { it.component?.className == FEED } }
        assertTrue(ApiConnection.token.isNotEmpty())
        assertTrue(PreloadedData.isDataPreloaded)
    }

    /** From the first run's onboarding: swipe to the last page, "already have an account". */
    private fun toSignIn(auth: AuthActivity) {
        // Sets page 3 directly instead of swiping; got waits until the pager is shown.
        got { find(auth, R.id.pagerOnBoarding) as? ViewPager2 }.currentItem = 3
        tap(auth, R.id.btnAlreadyCreated)
    }

    private fun signIn(auth: AuthActivity, phone: String, password: String) {
        type(auth, R.id.etSignInPhone, phone)
        type(auth, R.id.etSignInPassword, password)
        tap(auth, R.id.btnSignIn)
    }

    private fun <T : Activity> startedFrom(from: Activity, type: Class<T>): ActivityController<T> {
        // peekNextStartedActivity leaves the intent queued, so a later nextStartedActivity loop
        // still meets and discards it.
        val intent = got { shadowOf(from).peekNextStartedActivity()?.takeIf { it.component?.className == type.name } }
        // setup runs create, start and resume, giving a live LocationActivity controller.
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The value once it is there (JobTestSupport.waitFor runs the main looper meanwhile). */
    private fun <T : Any> got(value: () -> T?): T {
        var v: T? = null
        // v holds the last non-null value seen; the !! below relies on waitFor returning only
        // after the predicate is true.
        waitFor { v = value(); v != null }
        return v!!
    }

    /**
     * Pre-order walk: the root first, then each child's subtree in child index order.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun find(activity: Activity, id: Int): View? {
        // Runs pending looper work first so the tree reflects the last click or text change.
        idle()
        // isShown skips views hidden on other pages that may share the id, so the result stays
        // null until the view is visible.
        return views(activity.window.decorView).firstOrNull { it.id == id && it.isShown }
    }

    private fun tap(activity: Activity, id: Int) {
        // Waits for the view to be enabled as well as shown, since buttons enable only once their
        // inputs are valid.
        got { find(activity, id)?.takeIf { it.isEnabled } }.performClick()
        idle()
    }

    private fun type(activity: Activity, id: Int, text: String) {
        val field = got { find(activity, id) } as EditText
        // Focus comes first because focusing some fields, such as the password, opens the rules
        // dialog.
        field.requestFocus()
        field.setText(text)
        idle()
    }

    /**
     * A dismissed latest dialog yields null, so dialogText and dismissDialog only ever see a
     * dialog on screen.
     */
    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun dialogText(id: Int): String? = latestDialog()?.findViewById<TextView>(id)?.text?.toString()

    private fun dismissDialog() {
        // Closes the dialog with its cancel button, the same way a user would.
        got { latestDialog() }.findViewById<View>(R.id.btnCancel).performClick()
        idle()
    }
}
