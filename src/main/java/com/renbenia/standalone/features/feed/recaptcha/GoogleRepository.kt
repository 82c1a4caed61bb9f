/*
 * Defines captcha verification as a repository contract with a network implementation. The
 * implementation unpacks the request entity into the service call and wraps the outcome as either
 * a Failure or a response entity.
 */
package com.renbenia.standalone.features.feed.recaptcha

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.platform.BaseNetwork
import com.renbenia.standalone.core.platform.NetworkHandler
import com.renbenia.standalone.features.entities.RecaptchaRequestEntity
import com.renbenia.standalone.features.entities.RecaptchaResponseEntity
import javax.inject.Inject

interface GoogleRepository {
    fun verifyCaptcha(body: RecaptchaRequestEntity): Either<Failure, RecaptchaResponseEntity>

    class Network
    @Inject constructor(networkHandler: NetworkHandler, val service: GoogleService) : BaseNetwork(networkHandler), GoogleRepository {

        // The call goes through the inherited checkConnection and request helpers; the mapper { it
        // } keeps the parsed entity unchanged, and a newly constructed RecaptchaResponseEntity is
        // passed as the default argument.
        override fun verifyCaptcha(body: RecaptchaRequestEntity): Either<Failure, RecaptchaResponseEntity> =
            checkConnection({ request(service.verifyCaptcha(body.secret, body.response), { it }, RecaptchaResponseEntity()) })
    }
}
