package com.renbenia.standalone

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.navigation.Navigation
import backend.BackendServer
import com.renbenia.standalone.features.auth.AuthActivity
import com.renbenia.standalone.features.net.ApiConnection
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The program's start (scripts/start.sh, not part of the test suite): the backend replacement on
 * this machine, then the app from its launcher intent; says which screen shows and saves a
 * screenshot of it where Robolectric's native graphics run.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = BackendServer.start(System.getProperty("backend.port", "0").toInt())
        System.setProperty(ApiConnection.BACKEND_SETTING, server.url)
        println("Backend replacement at ${server.url}")
        val app = RuntimeEnvironment.getApplication()
        // The device has a location fix, as a phone would: with the location permission granted, a sign-in sends it.
        JobTestSupport.deviceFix()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val auth = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        val nav = Navigation.findNavController(auth, R.id.auth_nav_host_fragment)
        val end = System.currentTimeMillis() + 10_000
        while (nav.currentDestination!!.id == R.id.splashScreenFragment && System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val screen = app.resources.getResourceEntryName(nav.currentDestination!!.id)
        println("Screen showing: ${auth.javaClass.simpleName} / $screen")
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val root = auth.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start-screenshot.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot saved: ${file.absolutePath}")
        } else println("No screenshot could be taken: Robolectric's native graphics don't run on this machine (${System.getProperty("os.arch")})")
        server.stop()
    }
}
