package com.renbenia.standalone.features.auth

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import backend.BackendServer
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.renbenia.standalone.R
import com.renbenia.standalone.features.auth.location.LocationActivity
import com.renbenia.standalone.features.feed.FeedActivity
import com.renbenia.standalone.features.net.ApiConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * Jobs B3-B6 from the launcher: AuthActivity against the in-process backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AuthJobsTest.HostLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
class AuthJobsTest {

    private lateinit var server: BackendServer
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        server = BackendServer.start()
        System.setProperty(ApiConnection.BACKEND_SETTING, server.url)
        // The host's Firebase configuration (a build merges it from google-services): Instance ID
        // then runs and fails for want of Firebase's servers, the app's failure branch carries on.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("A" + "-".repeat(38)).setProjectId("local").build())
    }

    @After
    fun stopBackend() {
        server.stop()
        System.clearProperty(ApiConnection.BACKEND_SETTING)
        stopKoin()
    }

    @Test
    fun `B3 sign up - wrong SMS code, then the right one, a password, signed in, feed`() {
        val auth = launch()
        tap(auth, R.id.btnAlreadyCreated)
        tap(auth, R.id.btnSignUp)
        type(auth, R.id.etSignUpPhone, "5551230003")
        // The phone complete, the birthday picker opens by itself.
        val picker = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        val (month, day, year) = views(picker.window!!.decorView).filterIsInstance<NumberPicker>()
        month.value = 4; day.value = 20; year.value = 2001
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        tap(auth, R.id.btnSignUp)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val code = waitFor { server.lastSmsCode("5551230003") }
        waitFor { find(auth, R.id.etSmsCode) }
        type(auth, R.id.etSmsCode, if (code == "1111") "2222" else "1111")
        assertEquals(app.getString(R.string.incorrect_code), dialogText(R.id.tvDialogSubtitle))
        dismissDialog()
        type(auth, R.id.etSmsCode, code)
        waitFor { find(auth, R.id.etPasswordCreate) }
        dismissDialog() // the password rules
        type(auth, R.id.etPasswordCreate, "Summer2024")
        tap(auth, R.id.btnCreatePass)
        toFeed(auth)
        assertEquals("Summer2024", server.user("5551230003")!!.password)
    }

    @Test
    fun `B4 sign in - wrong password, then the right one, device update, location, preload, feed`() {
        server.createUser("5551230004", "Winter2024")
        val auth = launch()
        tap(auth, R.id.btnAlreadyCreated)
        type(auth, R.id.etSignInPhone, "5551230004")
        type(auth, R.id.etSignInPassword, "Winter2025")
        tap(auth, R.id.btnSignIn)
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals(app.getString(R.string.bad_credentials), dialogText(R.id.tvDialogSubtitle))
        dismissDialog()
        type(auth, R.id.etSignInPassword, "Winter2024")
        tap(auth, R.id.btnSignIn)
        toFeed(auth)
    }

    @Test
    fun `B5 reset password - weak new password refused, SMS code, reset complete, signed in`() {
        server.createUser("5551230005", "Old12345")
        val auth = launch()
        tap(auth, R.id.btnAlreadyCreated)
        tap(auth, R.id.btnResetPassword)
        type(auth, R.id.etResetPhone, "5551230005")
        dismissDialog() // the password rules, shown when the password field gets focus
        type(auth, R.id.etResetPassword, "newpass")
        assertTrue(!find(auth, R.id.btnReset)!!.isEnabled)
        type(auth, R.id.etResetPassword, "NewPass2024")
        tap(auth, R.id.btnReset)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val code = waitFor { server.lastSmsCode("5551230005") }
        waitFor { find(auth, R.id.etSmsCode) }
        type(auth, R.id.etSmsCode, code)
        waitFor { dialogText(R.id.tvDialogSubtitle)?.takeIf { it == app.getString(R.string.password_updated) } }
        dismissDialog()
        toFeed(auth)
        assertEquals("NewPass2024", server.user("5551230005")!!.password)
    }

    @Test
    fun `B6 location - a short zip is not sent, accept, permission, fused location to the server`() {
        server.createUser("5551230006", "Spring2024")
        val auth = launch()
        tap(auth, R.id.btnAlreadyCreated)
        type(auth, R.id.etSignInPhone, "5551230006")
        type(auth, R.id.etSignInPassword, "Spring2024")
        tap(auth, R.id.btnSignIn)
        val location = startedFrom(auth, LocationActivity::class.java)
        tap(location.get(), R.id.btnLocationZip)
        type(location.get(), R.id.etZipCode, "941")
        idle()
        assertNull(server.user("5551230006")!!.providedZip)
        tap(location.get(), R.id.btnZipDecline)
        tap(location.get(), R.id.btnLocationAccept)
        // The system's permission answer and the fused location host's fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        HostLocation.fix = Location("fused").apply { latitude = 37.77; longitude = -122.41 }
        location.get().onRequestPermissionsResult(0, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(0))
        waitFor { location.get().isFinishing.takeIf { it } }
        assertEquals("94103", server.user("5551230006")!!.lastLocationZip)
        shadowOf(auth).receiveResult(Intent(app, LocationActivity::class.java), shadowOf(location.get()).resultCode, null)
        waitFor { shadowOf(auth).nextStartedActivity?.takeIf { it.component?.className == FeedActivity::class.java.name } }
    }

    /** Declining the location screen on the first sign-in, then preload and the feed. */
    private fun toFeed(auth: AuthActivity) {
        val location = startedFrom(auth, LocationActivity::class.java)
        tap(location.get(), R.id.btnLocationDecline)
        shadowOf(auth).receiveResult(Intent(app, LocationActivity::class.java), shadowOf(location.get()).resultCode, null)
        waitFor { shadowOf(auth).nextStartedActivity?.takeIf { it.component?.className == FeedActivity::class.java.name } }
        assertTrue(ApiConnection.token.isNotEmpty())
    }

    private fun launch(): AuthActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(AuthActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
    }

    private fun <T : Activity> startedFrom(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = waitFor { shadowOf(from).peekNextStartedActivity()?.takeIf { it.component?.className == type.name } }
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun <T : Any> waitFor(seconds: Long = 10, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun find(activity: Activity, id: Int): View? {
        idle()
        return views(activity.window.decorView).firstOrNull { it.id == id && it.isShown }
    }

    private fun tap(activity: Activity, id: Int) {
        waitFor { find(activity, id)?.takeIf { it.isEnabled } }.performClick()
        idle()
    }

    private fun type(activity: Activity, id: Int, text: String) {
        val field = waitFor { find(activity, id) } as EditText
        field.requestFocus()
        field.setText(text)
        idle()
    }

    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun dialogText(id: Int): String? = latestDialog()?.findViewById<TextView>(id)?.text?.toString()

    private fun dismissDialog() {
        waitFor { latestDialog() }.findViewById<View>(R.id.btnCancel).performClick()
        idle()
    }

    /** Google Play services' fused location host: absent under Robolectric, its answer comes from here. */
    @Implements(LocationServices::class)
    class HostLocation {
        companion object {
            var fix: Location? = null

            @JvmStatic
            @Implementation
            fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient =
                Proxy.newProxyInstance(activity.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                    if (method.name == "getLastLocation") Tasks.forResult(fix) else throw UnsupportedOperationException(method.name)
                } as FusedLocationProviderClient
        }
    }
}
