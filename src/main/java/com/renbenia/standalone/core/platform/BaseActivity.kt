/*
 * Base for screens that sends the user back to AuthActivity whenever preloaded data or the API
 * token is gone. The check runs both when the screen is created and every time it returns to the
 * foreground. canShow follows the started state. showNoConnectionDialog keeps at most one
 * connectivity dialog attached, and the dialog's own dismissal clears the reference so a later
 * request can show it again.
 */
package com.renbenia.standalone.core.platform

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.renbenia.standalone.R
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.auth.AuthActivity
import com.renbenia.standalone.features.auth.location.LocationActivity
import com.renbenia.standalone.features.dialogs.DoubleButtonDialog
import com.renbenia.standalone.features.net.ApiConnection

abstract class BaseActivity : AppCompatActivity {
    constructor() : super()

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    private var connectivityDialog: DoubleButtonDialog? = null

    /**
     * True only between onStart and onStop, so other code can read it before showing UI.
     */
    var canShow = false

    // Sends the user back to the auth screen when preloaded data or the token is missing.
    private fun checkForRestart() {
        // Auth and location screens are exempt from both checks; otherwise they would keep
        // restarting AuthActivity in a loop.
        val isAuthScreen = (this is AuthActivity || this is LocationActivity)

        val isDataPreloaded = isAuthScreen || PreloadedData.isDataPreloaded

        val metricsHasLostToken = !isAuthScreen && ApiConnection.token.isEmpty()

        if (!isDataPreloaded || metricsHasLostToken) {
            startActivity(Intent(this, AuthActivity::class.java))
            // finishAffinity finishes this activity and those beneath it with the same affinity,
            // so back cannot return to a screen that lacks data.
            finishAffinity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkForRestart()
    }

    override fun onStart() {
        super.onStart()
        canShow = true
        // Repeated here so that returning from the background also catches a token that was
        // cleared while the screen was stopped.
        checkForRestart()
    }

    override fun onStop() {
        super.onStop()
        canShow = false
    }

    fun showNoConnectionDialog(show: Boolean?) {
        // Null leaves any current dialog exactly as it is.
        if (show == null) return
        if (show) {
            if (connectivityDialog == null) {
                connectivityDialog = DoubleButtonDialog().also {
                    it.title = R.string.oops
                    it.subtitle = R.string.no_connection
                    it.firstButtonText = R.string.settings
                    it.secondButtonText = R.string.close
                    // Clearing the reference on dismiss lets a later true show a fresh dialog;
                    // without it, the non-null check would block every later show.
                    it.onDismiss = { connectivityDialog = null }
                    it.onOk = { it.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }
                }
                connectivityDialog!!.show(supportFragmentManager, connectivityDialog!!.tag)
            }
        } else {
            if (connectivityDialog != null) {
                connectivityDialog!!.dismiss()
                connectivityDialog = null
            }
        }
    }
}
