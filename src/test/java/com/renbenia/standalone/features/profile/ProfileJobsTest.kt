/*
 * Exercises the profile screens of a signed-in user in Robolectric against an in-process backend:
 * menu rows, editing personal info, preferences, the legal pages, the profile photo flow and
 * logging out. setUp creates the user on the server, loads it through the repository from Koin and
 * stores it in PreloadedData with the preloaded flag set, so the screens start with a user already
 * in memory. Tests reach the visible page through the navigation host's primary fragment, drive
 * edit dialogs through editRow and read started intents with nextStarted, which consumes them in
 * order. tearDown clears the static photo flag that the photo tests set.
 */
package com.renbenia.standalone.features.profile

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import backend.BackendServer
import com.renbenia.standalone.JobTestSupport.grantLocation
import com.renbenia.standalone.JobTestSupport.idle
import com.renbenia.standalone.JobTestSupport.signedInUser
import com.renbenia.standalone.JobTestSupport.startBackend
import com.renbenia.standalone.JobTestSupport.stopBackend
import com.renbenia.standalone.JobTestSupport.waitFor
import com.renbenia.standalone.R
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.auth.AuthActivity
import com.renbenia.standalone.features.net.ApiConnection
import com.renbenia.standalone.features.profile.confidence.ConfidenceActivity
import com.renbenia.standalone.features.profile.preferences.PreferencesFragment
import com.renbenia.standalone.features.user.RenbeniaUserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Jobs H1-H6: the profile screens of a signed-in user against the in-process backend. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileJobsTest {

    private lateinit var server: BackendServer
    private val phone = "5550107777"

    @Before
    fun setUp() {
        server = startBackend()
        // The names and email set here are what H1 and H2 read back as "Pat Lee" and the original
        // email.
        signedInUser(server, phone).apply { firstName = "Pat"; lastName = "Lee"; email = "pat@example.com" }
        PreloadedData.clear()
        val user = GlobalContext.get().get<RenbeniaUserRepository>().getUser()
        // The left branch fails the setup with the repository's error; the right branch stores the
        // entity and returns true only so the lambda yields a value.
        user.either({ throw AssertionError("user not loaded: $it") }, { PreloadedData.userEntity = it; true })
        PreloadedData.isDataPreloaded = true
    }

    @After
    fun tearDown() {
        // AppConfig is static and both H5 tests leave this flag set.
        AppConfig.needProfileImageUpdate = false
        stopBackend(server)
    }

    @Test
    fun `H1 profile - menu rows, app version, help page and rate us`() {
        val profile = launchProfile()
        val page = currentPage(profile)
        assertTrue(page is ProfileFragment)
        assertEquals("Pat Lee", text(page, R.id.tvProfileUserName))
        assertEquals(profile.get().getString(R.string.app_version, "1.51"), text(page, R.id.tvAppVersion))
        assertEquals(profile.get().getString(R.string.profile), profile.get().binding.tvToolbarTitle.text.toString())

        page.requireView().findViewById<View>(R.id.menuHelp).performClick()
        // Each nextStarted call takes the next queued intent, so the order of taps must match the
        // order of reads.
        val help = nextStarted(profile.get())
        assertEquals(ConfidenceActivity::class.java.name, help.component!!.className)
        assertEquals(ConfidenceActivity.TYPE_HELP, help.getIntExtra(ConfidenceActivity.CONFIDENCE_EXTRA, -1))

        page.requireView().findViewById<View>(R.id.menuRateUs).performClick()
        val rate = nextStarted(profile.get())
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // Only the store URL prefix is checked, not the package id after it.
        assertTrue(rate.data.toString().startsWith("https://play.google.com/store/apps/details?id="))

        page.requireView().findViewById<View>(R.id.menuPersonalInfo).performClick()
        idle(100)
        assertTrue(currentPage(profile) is PersonalInfoFragment)
        // Back from a nested page should pop to the profile page rather than leave the activity.
        profile.get().onBackPressed()
        idle(100)
        assertTrue(currentPage(profile) is ProfileFragment)
    }

    @Test
    fun `H2 personal info - a new first name and email reach the server, an invalid email is refused`() {
        val profile = launchProfile()
        currentPage(profile).requireView().findViewById<View>(R.id.menuPersonalInfo).performClick()
        idle(100)
        val page = currentPage(profile)
        // The stored phone "5550107777" shows formatted as area code, exchange and line: "(555)
        // 010-7777".
        assertEquals("(555) 010-7777", text(page.requireView().findViewById<View>(R.id.layoutPhoneNumber), R.id.tvPersonalValue))

        editRow(page, R.id.layoutFirstName, "Robin")
        waitFor { server.user(phone)!!.firstName == "Robin" }
        assertEquals("Robin", text(page.requireView().findViewById<android.view.View>(R.id.layoutFirstName), R.id.tvPersonalValue))

        editRow(page, R.id.layoutEmail, "robin@example.com")
        waitFor { server.user(phone)!!.email == "robin@example.com" }

        // The harmless mistake: an address without a domain is refused before any request.
        editRow(page, R.id.layoutEmail, "robin-at-example")
        // The pause leaves time for any request to land; neither the server nor PreloadedData may
        // change.
        idle(300)
        assertEquals("robin@example.com", server.user(phone)!!.email)
        assertEquals("robin@example.com", PreloadedData.userEntity.email)
    }

    @Test
    fun `H3 preferences - zip sent to the user, notification switch opens the system settings, location switch sends the fix`() {
        val profile = launchProfile()
        currentPage(profile).requireView().findViewById<View>(R.id.menuPreferences).performClick()
        idle(100)
        val page = currentPage(profile)
        assertTrue(page is PreferencesFragment)
        // With no zip stored, the row shows the enter_your_zip prompt as its value.
        assertEquals(profile.get().getString(R.string.enter_your_zip), text(page.requireView().findViewById<android.view.View>(R.id.prefZipLayout), R.id.tvPersonalValue))

        editRow(page, R.id.prefZipLayout, "10001")
        waitFor { server.user(phone)!!.providedZip == "10001" }
        // A typed zip marks the location method as "zip", and H3 later expects "geo" after the
        // device fix.
        assertEquals("zip", server.user(phone)!!.locationMethod)
        waitFor { text(page.requireView().findViewById<android.view.View>(R.id.prefZipLayout), R.id.tvPersonalValue) == "10001" }

        val notifications = page.requireView().findViewById<View>(R.id.prefNotificationLayout)
            .findViewById<SwitchCompat>(R.id.switchPreference)
        // Toggling flips whatever the starting state is, so the change listener fires either way.
        notifications.isChecked = !notifications.isChecked
        val settings = nextStarted(profile.get())
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(profile.get().packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // The location switch asks for the permission; granted, the device's fix goes to the user and its zip shows.
        page.requireView().findViewById<View>(R.id.prefLocationLayout).findViewById<SwitchCompat>(R.id.switchPreference).isChecked = true
        grantLocation()
        // The test delivers the permission result to the fragment itself, with request code 0.
        page.onRequestPermissionsResult(0, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Once the fix is sent, the zip row is expected to read "94103" and the method to become
        // "geo".
        waitFor { text(page.requireView().findViewById<android.view.View>(R.id.prefZipLayout), R.id.tvPersonalValue) == "94103" }
        assertEquals("geo", server.user(phone)!!.locationMethod)
    }

    @Test
    fun `H4 legal - terms page from the asset, its web link opens outside`() {
        val profile = launchProfile()
        currentPage(profile).requireView().findViewById<View>(R.id.menuLegal).performClick()
        idle(100)
        currentPage(profile).requireView().findViewById<View>(R.id.layoutLegalToS).performClick()
        val terms = nextStarted(profile.get())
        assertEquals(ConfidenceActivity.TYPE_TOU, terms.getIntExtra(ConfidenceActivity.CONFIDENCE_EXTRA, -1))

        // Builds the terms page from the captured intent so its WebView can be checked.
        val page = Robolectric.buildActivity(ConfidenceActivity::class.java, terms).setup().get()
        val web = page.findViewById<WebView>(R.id.confidenceWebView)
        assertEquals("file:///android_asset/ToU.html", shadowOf(web).lastLoadedUrl)
        assertEquals(page.getString(R.string.tou), page.binding.tvToolbarTitle.text.toString())
        val html = page.assets.open("ToU.html").bufferedReader().readText()
        // Takes the first https link in the asset's HTML; the !! fails the test if there is none.
        val link = Regex("href=\"(https://[^\"]+)\"").find(html)!!.groupValues[1]
        // Returning true means the web view does not load the link itself and the page starts an
        // activity with that URI instead.
        assertTrue(page.webClient.shouldOverrideUrlLoading(web, webRequest(link)))
        assertEquals(link, nextStarted(page).data.toString())
    }


    @Test
    fun `H5 profile photo - picked from the gallery, cropped, uploaded and set on the user`() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The photo the gallery offers, in the device's media store.
        val photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // insertImage returns the new image's content URI as a string; it plays the gallery's
        // pick.
        val picked = Uri.parse(MediaStore.Images.Media.insertImage(app.contentResolver, photo, "photo", null))

        val profile = launchProfile()
        currentPage(profile).requireView().findViewById<View>(R.id.ivProfile).performClick()
        val chooser = nextStarted(profile.get())
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Answers the chooser as if the gallery returned the picked URI, which should lead to the
        // crop screen.
        shadowOf(profile.get()).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(picked))
        val cropIntent = nextStarted(profile.get())
        assertEquals(ImageCropActivity::class.java.name, cropIntent.component!!.className)

        // Save once the picked image shows in the crop view; the crop then starts the upload.
        save(Robolectric.buildActivity(ImageCropActivity::class.java, cropIntent).setup())
        val image = server.user(phone)!!.profileImage!!
        // The message argument shows the actual URL if it is not under the server's images path.
        assertTrue(image, image.startsWith(server.url + "images/"))
        assertEquals(image, PreloadedData.userEntity.profileImage)
        // Uploading a new photo sets this flag, which tearDown clears.
        assertTrue(AppConfig.needProfileImageUpdate)
    }

    @Test
    fun `H5 profile photo - taken with the camera, cropped, uploaded and set on the user`() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val camera = ComponentName("com.example.camera", "com.example.camera.Main")
        shadowOf(app.packageManager).apply {
            // Robolectric's package manager resolves nothing by default, so a camera activity with
            // the DEFAULT category is registered for the image-capture intent.
            addActivityIfNotPresent(camera)
            addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }

        val profile = launchProfile()
        currentPage(profile).requireView().findViewById<View>(R.id.ivProfile).performClick()
        val chooser = nextStarted(profile.get())
        // The camera writes its photo to the file the app offered and returns no data URI.
        val photoPath = (currentPage(profile) as ProfileFragment).currentPhotoPath
        File(photoPath).outputStream().use {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // An empty result intent with no data means the app must read the photo from that file.
        shadowOf(profile.get()).receiveResult(chooser, Activity.RESULT_OK, Intent())
        save(Robolectric.buildActivity(ImageCropActivity::class.java, nextStarted(profile.get())).setup())
        val image = server.user(phone)!!.profileImage!!
        assertEquals(image, PreloadedData.userEntity.profileImage)
    }

    @Test
    fun `H6 log out - data cleared, back at the auth screen`() {
        val profile = launchProfile()
        currentPage(profile).requireView().findViewById<View>(R.id.btnLogOut).performClick()

        // Logging out is expected to clear the preloaded flag, the user id and the API token, then
        // open the auth screen and finish.
        assertFalse(PreloadedData.isDataPreloaded)
        assertEquals("", PreloadedData.userEntity.id)
        assertEquals("", ApiConnection.token)
        assertEquals(AuthActivity::class.java.name, nextStarted(profile.get()).component!!.className)
        assertTrue(profile.get().isFinishing)
    }

    // ---- helpers -----------------------------------------------------------------------------------------------

    private fun launchProfile(): ActivityController<ProfileActivity> {
        // Under the paused looper, the idle lets the navigation host show its start page before
        // tests look for it.
        val controller = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        idle(100)
        return controller
    }

    /**
     * The primary navigation fragment of the host's child manager is the page on screen; the !!
     * fails the test if the host or page is missing.
     */
    private fun currentPage(profile: ActivityController<ProfileActivity>): Fragment =
        profile.get().supportFragmentManager.findFragmentById(R.id.profile_nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    private fun nextStarted(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /** Presses Save once the image shows in the crop view (it is no longer loading) and waits for the crop to finish. */
    private fun save(crop: ActivityController<ImageCropActivity>) = waitFor {
        // Save is pressed only when the image has loaded and the crop is not already finishing;
        // since waitFor can run this block again, a press that doesn't finish the crop is
        // repeated.
        if (!crop.get().isLoading && !crop.get().isFinishing) {
            crop.get().binding.btnSave.performClick()
            // Gives the crop's background work time before the finishing check.
            Thread.sleep(100)
        }
        // The block's result is the condition: done once the crop activity is finishing.
        crop.get().isFinishing
    }

    private fun text(page: Fragment, id: Int) = text(page.requireView(), id)

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Taps a row's edit button, types into the EditText dialog and saves. */
    private fun editRow(page: Fragment, rowId: Int, value: String) {
        page.requireView().findViewById<View>(rowId).findViewById<View>(R.id.btnEdit).performClick()
        idle(50)
        // The latest dialog is taken to be the edit dialog the tap just opened.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        findEditText(dialog.window!!.decorView)!!.setText(value)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(50)
    }

    /**
     * Searches the view tree depth first and returns the first EditText in child order, or null if
     * there is none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findEditText(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /**
     * A minimal main-frame GET request with a user gesture and no headers, enough to call
     * shouldOverrideUrlLoading directly.
     */
    private fun webRequest(url: String) = object : android.webkit.WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
