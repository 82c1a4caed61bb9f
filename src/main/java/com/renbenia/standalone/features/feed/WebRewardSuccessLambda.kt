/*
 * Applies a successful ad-completion response in order. It sets the global daily-max flag first,
 * then updates the model's balance and ad state, then logs an ad-completion event carrying the
 * outer callback's duration, the content type's tag, the user id and the device id.
 */
package com.renbenia.standalone.features.feed

import android.app.Application
import com.renbenia.standalone.core.extension.getDeviceID
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.entities.AdCompletionResponseEntity
import com.renbenia.standalone.utils.AmplitudeApi

class WebRewardSuccessLambda(
    private val outer: WebRewardLambda
) : (AdCompletionResponseEntity) -> Unit {
    override fun invoke(response: AdCompletionResponseEntity) {
        // A null overMax throws here, so none of the later steps run.
        AppConfig.isDailyMaxExceed = response.overMax!!
        val converted = response.userAmount
        // A null disableAds throws here too, but by then AppConfig.isDailyMaxExceed has already
        // been updated.
        val disable = response.disableAds!!
        val model = outer.model
        // When padlockView is null, the balance update and the event both receive a null id.
        model.onBalanceSuccess(converted, disable, model.padlockView?.id)
        AmplitudeApi.eventAdCompletion(
            model.getApplication<Application>(),
            outer.duration,
            converted,
            outer.type.data.tag,
            PreloadedData.userEntity.id,
            model.padlockView?.id,
            model.getApplication<Application>().getDeviceID()
        )
    }
}
