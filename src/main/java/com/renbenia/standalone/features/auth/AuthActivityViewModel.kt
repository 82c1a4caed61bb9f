/*
 * Drives the sign-in flow. signIn stores the credentials and runs the sign-in use case. On success
 * it saves the credentials, registers the push token, and then does one of three things: requests
 * a location fix, shows the location prompt once, or starts preloading. Preloading ends in
 * navigateToFeed. Any failure clears the loading state and keeps a sign-in retry that
 * onConnectivity runs when the device is back online. isLoading blocks overlapping sign-ins, and
 * showProgress mirrors it only once splashProcessed is set.
 */
package com.renbenia.standalone.features.auth

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.getDeviceID
import com.renbenia.standalone.core.extension.isLocationEnabled
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.auth.location.LocationRequestViewModel
import com.renbenia.standalone.features.auth.resetpassword.ResetDataEntity
import com.renbenia.standalone.features.auth.smscode.SmsCodeFragment
import com.renbenia.standalone.features.entities.DeviceDataEntity
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.net.PreloadInteractor
import com.renbenia.standalone.features.net.UpdateDeviceInteractor
import com.renbenia.standalone.features.user.UserCredentialsEntity
import com.renbenia.standalone.features.user.UserDataEntity
import com.renbenia.standalone.utils.AmplitudeApi
import com.google.firebase.iid.FirebaseInstanceId

class AuthActivityViewModel(
        application: Application,
        private val spManager: SharedPrefsManager,
        private val signInInteractor: SignInInteractor,
        private val preloadInteractor: PreloadInteractor,
        private val updateDeviceInteractor: UpdateDeviceInteractor
) : LocationRequestViewModel(application) {

    /**
     * Retry set by handleFailure; onConnectivity runs it once and then drops it when the device
     * comes back online.
     */
    private var failedRequest: (() -> Unit)? = null
    private var isLoading = false
    /**
     * Until this is true, loading changes update isLoading but never showProgress.
     */
    var splashProcessed = false
    private var userCredentials: UserCredentialsEntity? = null
    var smsType: SmsCodeFragment.SmsType = SmsCodeFragment.SmsType.SIGN_UP
    var signUpData = UserDataEntity(String.empty(), String.empty(), String.empty())
    var resetData = ResetDataEntity(String.empty(), String.empty(), String.empty())
    var showProgress = MutableLiveData<Boolean>()
    var navigateToLocation = SingleLiveEvent<Boolean>()
    var navigateToFeed = SingleLiveEvent<Boolean>()

    override fun onConnectivity(isOnline: Boolean) {
        super.onConnectivity(isOnline)
        if (isOnline) {
            failedRequest?.invoke()
            failedRequest = null
        }
    }

    fun signIn(userCredentialsEntity: UserCredentialsEntity) {
        // A call made while sign-in or preloading is in flight is dropped, not queued.
        if (isLoading) return
        this.userCredentials = userCredentialsEntity
        setIsLoading(true)
        // The callback resets loading first, then sends a Left to handleFailure and a Right token
        // to handleSignInResponse.
        signInInteractor(this.userCredentials!!) {
            setIsLoading(false)
            it.either(::handleFailure, ::handleSignInResponse)
        }
    }

    private fun setIsLoading(value: Boolean) {
        if (splashProcessed) {
            showProgress.value = value
        }
        isLoading = value
    }

    /**
     * The token is not read here. The saved credentials are stored and the user is routed by
     * location state: enabled location triggers a fix request, a prompt never shown before is
     * shown once, and otherwise preloading starts at once.
     */
    private fun handleSignInResponse(tokenEntity: TokenEntity) {
        AmplitudeApi.setUserId(userCredentials!!.username)
        sendFirebaseToken()
        spManager.setUserCredentials(userCredentials!!)
        spManager.setLastVersion(824)
        if (getApplication<Application>().isLocationEnabled()) {
            setIsLoading(true)
            requestLocation.call()
        } else {
            if (!spManager.isLocationOffered()) {
                // Marked before navigating, so the prompt appears at most once; later sign-ins
                // with location off go straight to preloading.
                spManager.setLocationOffered()
                navigateToLocation.call()
            } else {
                startPreloading()
            }
        }
    }

    private fun sendFirebaseToken() {
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) return@addOnCompleteListener
                    // A null result or token is stored as an empty string, and the device update
                    // is still sent with it.
                    AppConfig.firebaseToken = task.result?.token ?: String.empty()
                    updateDeviceInteractor(
                            DeviceDataEntity(
                                    getApplication<Application>().getDeviceID(),
                                    AppConfig.firebaseToken,
                                    NotificationManagerCompat.from(getApplication()).areNotificationsEnabled()
                            )
                    )
                }
    }

    private fun startPreloading() {
        setIsLoading(true)
        preloadInteractor.startPreloading(::onPreloadEnd, ::handleFailure)
    }

    /**
     * Reached only through a successful preload; the shared flag is set before navigating to the
     * feed.
     */
    private fun onPreloadEnd() {
        val user = PreloadedData.userEntity
        AmplitudeApi.setUserProperties(user, userCredentials!!.username)
        AmplitudeApi.eventFeedRetrieval(getApplication(), PreloadedData.feedItemList)
        PreloadedData.isDataPreloaded = true
        navigateToFeed.call()
    }

    /**
     * Override of the base location hook; it repeats the two steps of startPreloading.
     */
    override fun afterLocationCallback() {
        setIsLoading(true)
        preloadInteractor.startPreloading(::onPreloadEnd, ::handleFailure)
    }

    fun failureRetry() {
        // Does nothing until a sign-in has been attempted, because the credentials stay null
        // before that.
        userCredentials?.let { signIn(it) }
    }

    fun onLocationResult() {
        // Continues to preloading whatever the location outcome was.
        startPreloading()
    }

    override fun handleFailure(failure: Failure) {
        super.handleFailure(failure)
        setIsLoading(false)
        // The retry always repeats sign-in, even when the failure came from preloading, and it
        // reads the credentials when it runs, not when it is stored.
        failedRequest = { signIn(userCredentials!!) }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels a pending sign-in and clears preloading when the model is destroyed.
        signInInteractor.cancel()
        preloadInteractor.onClear()
    }
}
