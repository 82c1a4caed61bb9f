// Host stand-in for Play services' OAuth tokens (Robolectric has no Play services), a Robolectric shadow registered for
// every run in src/test/resources/robolectric.properties: GoogleAuthUtil, which GoogleAccountCredential asks, issues a
// bearer token for the signed-in account and the scope asked for.
package host

import android.content.Context
import android.util.Base64
import com.google.android.gms.auth.GoogleAuthUtil
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GoogleAuthUtil::class)
class HostGoogleAuth {
    companion object {
        @JvmStatic
        @Implementation
        fun getToken(context: Context, accountName: String, scope: String): String =
            "ya29." + Base64.encodeToString("$accountName $scope".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
    }
}
