/*
 * Logs an app-rated analytics event once a rating request succeeds.
 */
package com.renbenia.standalone.features.feed

import android.app.Application
import com.renbenia.standalone.utils.AmplitudeApi

class RateAppSuccessLambda(private val outer: RateAppClickLambda) :
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Sends rating + 1, so a stored 4 is logged as 5, and the Boolean result is ignored.
        AmplitudeApi.eventDabblAppRated(outer.model.getApplication<Application>(), outer.rating + 1)
    }
}
