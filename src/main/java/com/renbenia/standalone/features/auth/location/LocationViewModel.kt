/*
 * Runs the location step, where the user grants location permission, declines, or types a zip code
 * that is sent through the update interactor. Each path that ends the step fires
 * returnActivityResult, including a denied permission, a finished location callback and a saved
 * zip. The isLoading flag blocks a second zip request while one is pending. showProgress and
 * showError are the state the screen observes.
 */
package com.renbenia.standalone.features.auth.location

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.user.LocationMethod
import com.renbenia.standalone.features.user.UpdateUserEntity
import com.renbenia.standalone.features.user.UpdateUserInteractor

class LocationViewModel(
    application: Application,
    val updateUserInteractor: UpdateUserInteractor
) : LocationRequestViewModel(application) {

    val requestLocationPermission = SingleLiveEvent<Boolean>()
    val returnActivityResult = SingleLiveEvent<Boolean>()

    val showError = MutableLiveData<Boolean>()
    val showProgress = MutableLiveData<Boolean>()

    var isLoading = false

    /**
     * The error is cleared on every call. Only a code of exactly five characters starts a request:
     * "1234" is ignored and "12345" is sent. Input is dropped while a request is pending.
     */
    fun onCodeEntered(code: String) {
        showError.value = false
        if (code.length == 5 && !isLoading) {
            setIsLoading(true)
            updateUserInteractor.invoke(
                UpdateUserEntity(providedZip = code, locationMethod = LocationMethod.ZIP.type)
            ) {
                // Loading is cleared before the result is handled, so after a failure the user can
                // edit the field and send again.
                setIsLoading(false)
                it.either(::handleFailure, ::handleZipUpdate)
            }
        }
    }

    /**
     * A false result is treated as ServerError, so the screen shows it like any other failure
     * instead of closing.
     */
    internal fun handleZipUpdate(updated: Boolean) {
        if (updated) {
            returnActivityResult.call()
        } else {
            handleFailure(Failure.ServerError)
        }
    }

    /**
     * A denied permission still ends the step, just without a location.
     */
    fun onPermissionResult(isPermitted: Boolean) {
        if (isPermitted) {
            requestLocation.call()
        } else {
            returnActivityResult.call()
        }
    }

    override fun afterLocationCallback() {
        returnActivityResult.call()
    }

    fun onAcceptClick() {
        requestLocationPermission.call()
    }

    fun onDeclineClick() {
        returnActivityResult.call()
    }

    /**
     * Keeps the guard flag and the visible progress in step.
     */
    private fun setIsLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        showProgress.value = isLoading
    }
}
