// Host stand-in for Play services' fused location (Robolectric has no Play services), a Robolectric shadow registered
// for every run in src/test/resources/robolectric.properties: the last location is the device's last known location as
// Android's LocationManager holds it (the newest over its providers), null when the device has no fix.
package host

import android.app.Activity
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

@Implements(LocationServices::class)
class HostLocation {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient =
            Proxy.newProxyInstance(activity.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                if (method.name != "getLastLocation") throw UnsupportedOperationException(method.name)
                val device = activity.getSystemService(LocationManager::class.java)
                Tasks.forResult(device.allProviders.mapNotNull(device::getLastKnownLocation).maxByOrNull { it.time })
            } as FusedLocationProviderClient
    }
}
