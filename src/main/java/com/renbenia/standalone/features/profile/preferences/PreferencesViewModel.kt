/*
 * Backs a preferences screen for location, notifications and zip code, talking to the view only
 * through LiveData and one-shot events. The switch handlers compare the requested state with the
 * real system state, and they emit an event only when the two differ. The view then asks for
 * permission or opens a settings screen. A zip edit is sent through updateUserInteractor, and only
 * a confirmed success writes it into the shared PreloadedData.userEntity. initialize builds the
 * zip display from that shared entity and runs again after a location fetch replaces it.
 */
package com.renbenia.standalone.features.profile.preferences

import android.app.Application

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData

import com.renbenia.standalone.features.AndroidApp
import com.renbenia.standalone.R
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.isLocationEnabled
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.auth.location.LocationRequestViewModel
import com.renbenia.standalone.features.user.GetUserInteractor
import com.renbenia.standalone.features.user.LocationMethod
import com.renbenia.standalone.features.user.UpdateUserEntity
import com.renbenia.standalone.features.user.UpdateUserInteractor
import com.renbenia.standalone.features.user.UserEntity

class PreferencesViewModel(application: Application,
                           val getUserInteractor: GetUserInteractor,
                           val updateUserInteractor: UpdateUserInteractor) : LocationRequestViewModel(application) {
    val updatePreferencesState = SingleLiveEvent<Boolean>()
    val startLocationIntent = SingleLiveEvent<Boolean>()
    val startNotificationIntent = SingleLiveEvent<Boolean>()
    val changeLocationSwitch = MutableLiveData<Boolean>()
    val requestLocationPermission = SingleLiveEvent<Boolean>()
    val zipValue = MutableLiveData<String>()
    val zipFailure = SingleLiveEvent<Boolean>()


    fun initialize() {
        // The lowercased method is matched against each type, so null or any unmatched value shows
        // the prompt string instead of a zip.
        zipValue.value = when(PreloadedData.userEntity.locationMethod?.toLowerCase()) {
            LocationMethod.ZIP.type -> PreloadedData.userEntity.providedZip
            LocationMethod.GEO.type -> PreloadedData.userEntity.lastLocationZip
            else -> (getApplication() as AndroidApp).getString(R.string.enter_your_zip)
        }
    }

    /**
     * No event fires when the switch already matches the system state. Turning the switch on asks
     * for permission, and turning it off emits startLocationIntent.
     */
    fun onChangeLocationState(state: Boolean) {
        val currentState = getApplication<Application>().isLocationEnabled()

        if (currentState != state) {
            if(state) {
                requestLocationPermission.call()
            } else {
                startLocationIntent.call()
            }
        }
    }

    /**
     * A mismatch in either direction emits the same event, so the view cannot tell from it which
     * way the switch moved.
     */
    fun onNotificationSwitch(state: Boolean) {
        val notificationsEnabled = NotificationManagerCompat.from(getApplication()).areNotificationsEnabled()
        if (notificationsEnabled != state) {
            startNotificationIntent.call()
        }
    }

    /**
     * The switch mirrors the grant result, and updatePreferencesState fires whether or not access
     * was granted.
     */
    fun onPermissionResult(accessGranted : Boolean) {
        with(changeLocationSwitch) { value = accessGranted }
        if(accessGranted) {
            with(requestLocation) { call() }
        }
        updatePreferencesState.call()
    }

    fun onStart() {
        updatePreferencesState.call()
    }

    /**
     * Both a Failure and a false success end in zipFailure, and in either case the shared entity
     * and zipValue stay unchanged.
     */
    fun onZipChanged(zip: String) {
        val update = UpdateUserEntity(locationMethod = LocationMethod.ZIP.type, providedZip = zip)

        updateUserInteractor(update) {
            it.either(::handleZipFailure) {success ->
                if(success) {
                    PreloadedData.userEntity.providedZip = zip
                    PreloadedData.userEntity.locationMethod = LocationMethod.ZIP.type
                    AppConfig.needFeedUpdate = true
                    zipValue.value = zip
                } else {
                    zipFailure.call()
                }
            }
        }
    }

    private fun handleZipFailure(failure: Failure) {
        zipFailure.call()
    }

    override fun afterLocationCallback() {
        // Errors are ignored. On success the fetched user replaces PreloadedData.userEntity and the zip display is rebuilt.
        getUserInteractor(UseCase.None()) { it.either({}, ::handleUserUpdate) }
    }

    /**
     * The entity must be replaced before initialize runs, so that the zip is derived from the
     * freshly fetched user.
     */
    private fun handleUserUpdate(userEntity: UserEntity) {
        PreloadedData.userEntity = userEntity
        initialize()
    }
}
