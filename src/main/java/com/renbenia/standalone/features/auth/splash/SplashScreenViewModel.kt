/*
 * Decides where the splash screen leads and holds that navigation back until a minimum display
 * time has passed. initialize starts the timer and takes one of three paths: an update check,
 * sign-in with stored credentials, or a remote-param request whose completion calls
 * onParamsFetched. Chosen routes go through pausedNavigation, which runs them once
 * splashMinimumShowed is set and otherwise stores them in savedNavigation for the timer to run.
 * All Handler callbacks are removed on pause and when the model is cleared. onResume does nothing
 * once a route has run; otherwise it restarts the decision or only the timer.
 */
package com.renbenia.standalone.features.auth.splash

import android.app.Application
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.platform.BaseAndroidViewModel
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.user.UserCredentialsEntity
import com.renbenia.standalone.utils.AmplitudeApi

class SplashScreenViewModel(
    application: Application,
    private val sharedPrefsManager: SharedPrefsManager
) : BaseAndroidViewModel(application) {

    /**
     * Non-null means a route was chosen before the timer fired; onResume then restarts only the
     * timer instead of deciding again.
     */
    var savedNavigation: (() -> Unit)? = null
    var splashMinimumShowed = false
    /**
     * Separate from the activity model's flag of the same name; this one only blocks onResume from
     * starting over.
     */
    var splashProcessed = false

    val navigateOnboarding = SingleLiveEvent<Boolean>()
    val navigateWelcome = SingleLiveEvent<Boolean>()
    val navigateToSignUp = SingleLiveEvent<Boolean>()
    val navigateToSignIn = SingleLiveEvent<Boolean>()
    val navigateToUpdate = SingleLiveEvent<Boolean>()
    val loadRemoteParams = MutableLiveData<Boolean>()
    val signIn = MutableLiveData<UserCredentialsEntity>()

    var handler = Handler()

    /**
     * Read once when the model is built, so later credential writes to the prefs are not seen by
     * initialize.
     */
    val credentials = sharedPrefsManager.getUserCredentials()

    fun initialize() {

        // Started before the route is chosen, so the minimum wait overlaps the param fetch or
        // sign-in.
        splashPauseTimer()

        if (sharedPrefsManager.needAppUpdate()) checkWasUpdated()
        else if (credentials.canSignIn()) {
            loadRemoteParams.value = false
            signIn.value = credentials
        } else loadRemoteParams.value = true
    }

    private fun splashPauseTimer() {
        handler.postDelayed({
            splashMinimumShowed = true
            pausedNavigation()
        }, splashMinimumInMillis)
    }

    // Runs the navigation once the minimum splash time has passed, otherwise keeps it for later
    private fun pausedNavigation(navigate: (() -> Unit)? = savedNavigation) {
        if (splashMinimumShowed) {
            splashProcessed = true
            navigate?.invoke()
        } else savedNavigation = navigate
    }

    private fun checkWasUpdated() {
        // Below this stored version, the update-initiated flag is cleared and initialize runs
        // again to pick a route.
        if (sharedPrefsManager.getLastVersion() < 824) {
            sharedPrefsManager.setAppUpdateInitiated(false)
            initialize()
        } else pausedNavigation { navigateToUpdate.call() }
    }

    private fun chooseWelcomeAndNavigate() {
        AmplitudeApi.eventFirstTimeLaunchApp(getApplication())
        if (RemoteConfigManager.isNewTutorial)
            navigateWelcome.call()
        else
            navigateOnboarding.call()
    }

    fun onBadCredentials() {
        sharedPrefsManager.setUserCredentials(UserCredentialsEntity(String.empty(), String.empty()))
        navigateToSignIn.call()
    }

    fun onParamsFetched() {
        if (sharedPrefsManager.isTutorialFinished())
            // A finished tutorial goes to sign-in or sign-up according to AppConfig; otherwise it
            // goes to welcome or onboarding.
            pausedNavigation { if (AppConfig.navigateToSignIn) navigateToSignIn.call() else navigateToSignUp.call() }
        else
            pausedNavigation { chooseWelcomeAndNavigate() }
    }

    fun onResume() {
        if (splashProcessed) return
        // Example: a pause at 50 ms with a route already stored removes the timer, and resuming
        // restarts the full wait before that route runs.
        if (savedNavigation == null) initialize()
        else splashPauseTimer()
    }

    fun onPause() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onCleared() {
        super.onCleared()
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        val splashMinimumInMillis: Long = if ("renbeniaStaging".contains("renbenia")) 100L else 1000L
    }
}
