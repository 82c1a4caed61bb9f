/*
 * Turns a device Location into a LocationRequestEntity of latitude and longitude and sends it
 * through locationInteractor. The afterLocationCallback hook then runs whether the call succeeds
 * or fails. locationInteractor is lateinit and must be set before a non-null location arrives.
 */
package com.renbenia.standalone.features.auth.location

import android.app.Application
import android.location.Location
import com.renbenia.standalone.core.platform.BaseAndroidViewModel
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.user.LocationInteractor
import com.renbenia.standalone.features.user.LocationRequestEntity

open class LocationRequestViewModel(application: Application) : BaseAndroidViewModel(application) {

    lateinit var locationInteractor: LocationInteractor
    var requestLocation: SingleLiveEvent<Boolean?> = SingleLiveEvent()

    fun onLocationCallback(location: Location?) {
        // A null location skips both the request and the hook.
        location?.let {
            val params = LocationRequestEntity(location.latitude, location.longitude)
            locationInteractor(params) {
                // Both branches call the same hook, so subclasses cannot tell success from failure
                // here.
                it.either({
                    afterLocationCallback()
                }, { afterLocationCallback() })
            }
        }
    }

    open fun afterLocationCallback() {

    }


}
