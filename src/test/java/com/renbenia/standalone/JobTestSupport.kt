package com.renbenia.standalone

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.auth.AuthActivity
import com.renbenia.standalone.features.feed.FeedActivity
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.net.ApiConnection
import com.renbenia.standalone.features.net.PreloadInteractor
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** What the job tests share: the in-process backend, a signed-in user's token and the main looper. */
object JobTestSupport {

    const val PASSWORD = "Passw0rd1"

    /** Starts the backend replacement and points the app at it. */
    fun startBackend(): BackendServer = BackendServer.start().also {
        System.setProperty(ApiConnection.BACKEND_SETTING, it.url)
    }

    fun stopBackend(server: BackendServer) {
        System.clearProperty(ApiConnection.BACKEND_SETTING)
        server.stop()
        stopKoin()
    }

    /** A signed-out start: no token, no preloaded data. Firebase is the app's own (AppManager); Instance ID runs and
     *  fails for want of Firebase's servers, the app's failure branch carries on. */
    fun startSignedOut(): BackendServer = startBackend().also {
        ApiConnection.token = ""
        PreloadedData.clear()
    }

    fun stopSignedOut(server: BackendServer) {
        stopBackend(server)
        ApiConnection.token = ""
        PreloadedData.clear()
    }

    /** The app opened from its launcher intent. */
    fun openLauncher(): AuthActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(AuthActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
    }

    /** The app's own preload, as the sign-in runs it before the feed opens. */
    fun preload() {
        var loaded = false
        GlobalContext.get().get<PreloadInteractor>().startPreloading({ loaded = true }, { throw AssertionError("preload: $it") })
        waitFor { loaded }
        PreloadedData.isDataPreloaded = true
    }

    /** What the splash's remote config step does: the app's defaults, then the config server's values (the data file the
     *  stand-in reads) fetched and activated, with [switched] values in place of the server's. */
    fun remoteConfig(vararg switched: Pair<String, Any>) {
        val server = System.getProperty(FirebaseRemoteConfig.VALUES_FILE)
        val values = JsonParser().parse(File(server).readText()).asJsonObject
        switched.forEach { (key, value) -> values.add(key, Gson().toJsonTree(value)) }
        val file = File.createTempFile("remote-config", ".json").apply { deleteOnExit(); writeText(values.toString()) }
        System.setProperty(FirebaseRemoteConfig.VALUES_FILE, file.path)
        try {
            Firebase.remoteConfig.setDefaultsAsync(RemoteConfigManager.defaultParameters)
            Firebase.remoteConfig.fetchAndActivate()
        } finally {
            System.setProperty(FirebaseRemoteConfig.VALUES_FILE, server)
        }
    }

    /** The splash's remote config fetch (with [switched] values) and the preload as the sign-in runs it, then the feed
     *  screen it opens. */
    fun launchFeed(vararg switched: Pair<String, Any>): ActivityController<FeedActivity> {
        remoteConfig(*switched)
        preload()
        val feed = Robolectric.buildActivity(FeedActivity::class.java).setup()
        idle(500)
        return feed
    }

    fun list(activity: Activity, id: Int): RecyclerView = activity.findViewById(id)

    fun tile(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity): T {
        var dialog: T? = null
        waitFor {
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
            dialog?.dialog?.isShowing == true
        }
        return dialog!!
    }

    /** The feed's coin sound: Robolectric's media player stands for the real one. */
    fun coinSound() {
        val app = RuntimeEnvironment.getApplication()
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.coins}"),
            ShadowMediaPlayer.MediaInfo(500, 0)
        )
    }

    /** The system grants the location permission; the device has a fix. */
    fun grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        deviceFix()
    }

    /** The device's last known location, in San Francisco (zip 94103 on the server). */
    fun deviceFix() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 37.77; longitude = -122.41; time = System.currentTimeMillis() })
    }

    /** Creates a user on the server and signs it in as the app does: the token goes to ApiConnection. */
    fun signedInUser(server: BackendServer, phone: String) = server.createUser(phone, PASSWORD).also {
        ApiConnection.token = signIn(server, phone, PASSWORD)
    }

    /** The password grant of the sign-in API; returns the access token. */
    fun signIn(server: BackendServer, phone: String, password: String): String {
        val request = Request.Builder()
            .url("${server.url}oauth/token?scope=APIv3.read%20APIv3.write&grant_type=password")
            .post(FormBody.Builder().add("username", phone).add("password", password).build())
            .build()
        OkHttpClient().newCall(request).execute().use {
            return JSONObject(it.body!!.string()).getString("access_token")
        }
    }

    fun idle(ms: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Runs the main looper until the condition holds (network calls run on background threads). */
    fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            idle(50)
            Thread.sleep(10)
        }
        assertTrue("condition not reached", condition())
    }
}
