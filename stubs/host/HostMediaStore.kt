// Host stand-in for the device's media store (Robolectric has none), a Robolectric shadow registered for every run in
// src/test/resources/robolectric.properties. Saving a picture (MediaStore.Images.Media.insertImage, as a gallery and
// the app's crop screen do) keeps it in a file in the app's cache and answers its content URI; the store's provider,
// set up on the first save of a run, serves the picture back by that URI.
package host

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContentResolver

@Implements(MediaStore.Images.Media::class)
class HostMediaStore {
    companion object {
        @JvmStatic
        @Implementation
        fun insertImage(cr: ContentResolver, source: Bitmap, title: String?, description: String?): String {
            val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            if (ShadowContentResolver.getProvider(images) == null) Robolectric.setupContentProvider(Provider::class.java, MediaStore.AUTHORITY)
            val uri = cr.insert(images, ContentValues())!!
            cr.openOutputStream(uri)!!.use { source.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return uri.toString()
        }
    }

    /** The store's provider: keeps each inserted image in a file and serves it back. */
    class Provider : ContentProvider() {
        private var next = 0L
        private fun file(uri: Uri) = File(context!!.cacheDir, "media-${uri.lastPathSegment}")
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, ++next)
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = if (file(uri).delete()) 1 else 0
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor? = null
        override fun getType(uri: Uri) = "image/jpeg"
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    }
}
