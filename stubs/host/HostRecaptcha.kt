// Host stand-in for Play services' SafetyNet reCAPTCHA step (Robolectric has no Play services), a Robolectric shadow
// registered for every run in src/test/resources/robolectric.properties: the user solves the challenge and the token
// comes from the backend replacement for the app's site key, so the backend's verify decides.
package host

import android.net.Uri
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.safetynet.SafetyNetClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.renbenia.standalone.features.net.ApiConnection
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(SafetyNetClient::class)
class HostRecaptcha {
    @Implementation
    fun verifyWithRecaptcha(siteKey: String): Task<SafetyNetApi.RecaptchaTokenResponse> {
        val solver = Executors.newSingleThreadExecutor()
        return Tasks.call(solver) {
            val url = System.getProperty(ApiConnection.BACKEND_SETTING) + "recaptcha/api/token?k=" + Uri.encode(siteKey)
            val request = Request.Builder().url(url).post(ByteArray(0).toRequestBody()).build()
            tokenResponse(OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()).getString("token") })
        }.also { solver.shutdown() }
    }
}

/** The answer SafetyNet gives for a solved challenge. */
private fun tokenResponse(token: String): SafetyNetApi.RecaptchaTokenResponse = object : SafetyNetApi.RecaptchaTokenResponse() {
    override fun getTokenResult() = token
}
