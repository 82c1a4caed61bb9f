// Host stand-in for the device's camera (Robolectric's device has none), Robolectric shadows registered for every run in
// src/test/resources/robolectric.properties. The device has one back-facing camera; while its preview runs it fills the
// buffers the app hands it with plain grey frames of the preview size, one every 33 ms, until the preview stops; a
// focus pass ends in focus. A SurfaceView's surface is created once the view is attached to a window, as the window
// system does (by the window's shadow: a SurfaceView shadow would clash with Robolectric's VideoView shadow).
package host

import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowViewRootImpl
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

@Implements(Camera::class)
class HostCamera : ShadowCamera() {
    @RealObject private lateinit var camera: Camera
    /** Camera events reach the looper of the thread that opened the camera, as on a device. */
    private val events = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private val buffers = LinkedBlockingQueue<ByteArray>()
    private var preview: Thread? = null

    companion object {
        @JvmStatic
        @Implementation(methodName = "getNumberOfCameras")
        fun numberOfCameras() = 1

        @JvmStatic
        @Implementation(methodName = "getCameraInfo")
        fun cameraInfo(id: Int, info: Camera.CameraInfo) {
            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK
            info.orientation = 90
        }
    }

    @Implementation
    override fun addCallbackBuffer(buffer: ByteArray) {
        buffers.add(buffer)
    }

    @Implementation
    override fun startPreview() {
        super.startPreview()
        val size = getParameters().previewSize
        preview = thread(isDaemon = true, name = "CameraPreview") {
            try {
                while (true) {
                    Thread.sleep(33)
                    val frame = buffers.take()
                    frame.fill(0x80.toByte(), 0, size.width * size.height * 3 / 2)
                    events.post { invokePreviewCallback(frame) }
                }
            } catch (stopped: InterruptedException) {
            }
        }
    }

    @Implementation
    override fun stopPreview() {
        preview?.interrupt()
        super.stopPreview()
    }

    @Implementation
    override fun autoFocus(cb: Camera.AutoFocusCallback) {
        events.post { cb.onAutoFocus(true, camera) }
    }
}

/** The window: after each traversal a SurfaceView in it gets its surface, once, as the window system does. */
@Implements(value = ViewRootImpl::class, isInAndroidSdk = false)
class HostViewRoot : ShadowViewRootImpl() {
    private val surfaces = Collections.newSetFromMap(WeakHashMap<SurfaceView, Boolean>())

    @Implementation
    protected fun performTraversals() {
        reflector(Traversals::class.java, realObject).performTraversals()
        createSurfaces(realObject.view)
    }

    private fun createSurfaces(view: View?) {
        if (view is SurfaceView && surfaces.add(view)) {
            val holder = Shadow.extract<ShadowSurfaceView>(view).fakeSurfaceHolder
            holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) createSurfaces(view.getChildAt(i))
    }

    @ForType(ViewRootImpl::class)
    interface Traversals {
        @Direct
        fun performTraversals()
    }
}
