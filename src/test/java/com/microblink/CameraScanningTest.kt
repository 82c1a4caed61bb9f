/*
 * Exercises camera scanning under Robolectric. The scanner tests first initialize the SDK with a
 * refused licence. After that, RecognizerView.initialize fails with SdkNotInitializedException and
 * the later calls fail with IllegalStateException. The CameraScanActivity tests set
 * BlinkReceiptSdk.sdkInitialized to true by hand to get past that check, then follow a capture to
 * the test server's parse request and the activity's result. They reset the flag in finally. The
 * DynamicViewPort tests check the layout weights derived from a viewport rectangle.
 */
package com.microblink

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.microblink.core.Retailer
import com.microblink.core.ScanResults
import com.microblink.library.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraScanningTest : SdkTestSupport() {

    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    private val events = mutableListOf<String>()

    private fun recognizerView(): RecognizerView {
        val view = RecognizerView(RuntimeEnvironment.getApplication())
        // Each callback adds one word to events, so a test can assert exactly what it heard and in
        // what order.
        view.recognizerCallback(object : CameraRecognizerCallback {
            override fun onPreviewStarted() { events += "previewStarted" }
            override fun onPreviewStopped() { events += "previewStopped" }
            override fun onPermissionDenied() { events += "permissionDenied" }
            override fun onException(error: Throwable) { events += "exception" }
            override fun onRecognizerResultsChanged(result: RecognizerResult) { events += "results" }
            override fun onRecognizerDone(results: ScanResults, media: Media) { events += "done" }
            override fun onRecognizerException(error: Throwable) { events += "recognizerException" }
            override fun onConfirmPicture(fileToConfirm: File) { events += "confirmed" }
        })
        return view
    }

    private fun refuseLicence() {
        // The SDK does not accept this key, which leaves it uninitialized; the initialize
        // assertions that follow rely on that.
        BlinkReceiptSdk.initialize(RuntimeEnvironment.getApplication(), "not-a-licence", null)
    }

    @Test
    fun `J4 RecognizerView initialize callbacks finishedScanning`() {
        refuseLicence()
        val view = recognizerView()
        assertThrows(SdkNotInitializedException::class.java) { view.initialize(ScanOptions.newBuilder().build()) }
        // Since initialize was refused, the view is not prepared, and finishing a scan is an
        // illegal state.
        assertThrows(IllegalStateException::class.java) { view.finishedScanning() }

        // the camera side runs behind the check: without the camera permission the callback hears of it
        view.create()
        view.start()
        // Drains the main looper so that anything start queued there runs before events is
        // checked.
        ShadowLooper.idleMainLooper()
        // Only permissionDenied is heard, and no preview starts, because this test grants no
        // camera permission, unlike the activity tests.
        assertEquals(listOf("permissionDenied"), events)
        view.destroy()
    }

    @Test
    fun `J5 takePicture confirmPicture`() {
        refuseLicence()
        val view = recognizerView()
        assertThrows(SdkNotInitializedException::class.java) { view.initialize(ScanOptions.newBuilder().build()) }
        val listener = object : CameraCaptureListener {
            override fun onCaptured(result: TakePictureResult) {}
            override fun onException(error: Throwable) {}
        }
        assertThrows(IllegalStateException::class.java) { view.takePicture(listener) }
        // The refused capture leaves no interceptor on the view.
        assertTrue(view.interceptor == null)
    }

    @Test
    fun `J4 J5 CameraScanActivity behind the check - frames, capture, done`() {
        val app = RuntimeEnvironment.getApplication()
        refuseLicence()
        // Granted so that the camera path is not stopped by a missing permission, as it is in the
        // J4 view test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val options = ScanOptions.newBuilder().retailer(Retailer.UNKNOWN).build()
        val intent = Intent(app, CameraScanActivity::class.java)
            .putExtra(CameraScanActivity.BUNDLE_EXTRA, bundleOf(CameraScanActivity.SCAN_OPTIONS_EXTRA to options))
        // Set after refuseLicence, this gets the activity past the licence check; finally puts the
        // flag back to false for later tests.
        BlinkReceiptSdk.sdkInitialized = true
        val scan = Robolectric.buildActivity(CameraScanActivity::class.java, intent)
        try {
            // setup drives the activity through create, start and resume, so its views exist and
            // can be clicked.
            val activity = scan.setup().get()
            // the camera's frames reach the recognizer: the captured one is read by the OCR server and kept
            activity.findViewById<View>(R.id.camera_scan_capture).performClick()
            // A capture leaves at least one file under microblink/internal/captured in the app's
            // files directory.
            assertTrue(eventually { File(app.filesDir, "microblink/internal/captured").list()?.isNotEmpty() == true })
            assertTrue(eventually { server.requests.contains("POST /parse_receipt.php") })
            activity.findViewById<View>(R.id.camera_scan_done).performClick()
            // Done finishes the activity, with RESULT_OK and the scan results under DATA_EXTRA.
            assertTrue(eventually { activity.isFinishing })
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val results = shadowOf(activity).resultIntent.getParcelableExtra<ScanResults>(CameraScanActivity.DATA_EXTRA)!!
            // The result's receipt id equals the one sent in the single receipt upload, which ties
            // the result to that upload.
            assertEquals(results.blinkReceiptId(), server.receipts.single()["receipt[blink_receipt_id]"])
        } finally {
            // Runs even when an assertion fails, so the activity always reaches destroy.
            scan.pause().stop().destroy()
            BlinkReceiptSdk.sdkInitialized = false
        }
    }

    @Test
    fun `J4 J5 CameraScanActivity with options that name no retailer - the captured frame is read`() {
        val app = RuntimeEnvironment.getApplication()
        refuseLicence()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(app, CameraScanActivity::class.java)
            .putExtra(CameraScanActivity.BUNDLE_EXTRA, bundleOf(CameraScanActivity.SCAN_OPTIONS_EXTRA to ScanOptions.newBuilder().build()))
        BlinkReceiptSdk.sdkInitialized = true
        val scan = Robolectric.buildActivity(CameraScanActivity::class.java, intent)
        try {
            scan.setup().get().findViewById<View>(R.id.camera_scan_capture).performClick()
            assertTrue(eventually { server.requests.contains("POST /parse_receipt.php") })
        } finally {
            scan.pause().stop().destroy()
            BlinkReceiptSdk.sdkInitialized = false
        }
    }

    @Test
    fun `J6 preliminaryResults`() {
        refuseLicence()
        val view = recognizerView()
        assertThrows(SdkNotInitializedException::class.java) { view.initialize(ScanOptions.newBuilder().build()) }
        // Asking for preliminary results before a successful initialize is refused like the other
        // calls.
        assertThrows(IllegalStateException::class.java) { view.preliminaryResults() }
    }

    @Test
    fun `J18 DynamicViewPort`() {
        val viewPort = DynamicViewPort(RuntimeEnvironment.getApplication())
        // Called by hand because nothing inflates the view here; the next test shows that
        // setViewPort works without this call.
        viewPort.onFinishInflate()
        // The arguments are left, top, width and height as fractions. Top 0.2 and height 0.6 leave
        // a bottom of 1 - 0.2 - 0.6 = 0.2, and left 0.1 and width 0.5 leave a right of 0.4.
        viewPort.setViewPort(0.1f, 0.2f, 0.5f, 0.6f)
        fun weight(v: android.view.View) = (v.layoutParams as LinearLayout.LayoutParams).weight
        assertEquals(0.2f, weight(viewPort.viewPortTop), 1e-5f)
        assertEquals(0.6f, weight(viewPort.viewPortHeight), 1e-5f)
        assertEquals(0.2f, weight(viewPort.viewPortBottom), 1e-5f)
        assertEquals(0.1f, weight(viewPort.viewPortLeft), 1e-5f)
        assertEquals(0.5f, weight(viewPort.viewPortWidth), 1e-5f)
        assertEquals(0.4f, weight(viewPort.viewPortRight), 1e-5f)
        // Left 0.6 plus width 0.5 would end at 1.1, past the right edge, so the rectangle is
        // rejected.
        assertThrows(IllegalArgumentException::class.java) { viewPort.setViewPort(0.6f, 0f, 0.5f, 1f) }
    }

    @Test
    fun `J18 DynamicViewPort built in code`() {
        val viewPort = DynamicViewPort(RuntimeEnvironment.getApplication())
        viewPort.setViewPort(0.1f, 0.2f, 0.5f, 0.6f)
        // Without onFinishInflate the height weight is still 0.6, so a view built in code can take
        // a viewport.
        assertEquals(0.6f, (viewPort.viewPortHeight.layoutParams as LinearLayout.LayoutParams).weight, 1e-5f)
    }
}
