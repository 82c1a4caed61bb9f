/*
 * Exposes captcha verification as a use case, where run forwards the request entity unchanged to
 * the repository and returns its Either result.
 */
package com.renbenia.standalone.features.feed.recaptcha

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.RecaptchaRequestEntity
import com.renbenia.standalone.features.entities.RecaptchaResponseEntity
import javax.inject.Inject

class VerifyReCaptchaInteractor @Inject
constructor(val googleRepository: GoogleRepository) : UseCase<RecaptchaResponseEntity, RecaptchaRequestEntity>() {

    // The repository method is not a suspend function and returns its result directly, so it runs
    // on whatever thread UseCase invokes run from.
    override suspend fun run(params: RecaptchaRequestEntity): Either<Failure, RecaptchaResponseEntity> = googleRepository.verifyCaptcha(params)
}
