/*
 * Supplies VerifyReCaptchaInteractor instances to Koin, each built around the GoogleRepository
 * that the scope resolves.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.feed.recaptcha.GoogleRepository
import com.renbenia.standalone.features.feed.recaptcha.VerifyReCaptchaInteractor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition wiring VerifyReCaptchaInteractor to GoogleRepository rather than to
 * RenbeniaMainRepository.
 */
object VerifyReCaptchaInteractorFactory : (Scope, DefinitionParameters) -> VerifyReCaptchaInteractor
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VerifyReCaptchaInteractor
    {
        // Resolution fails if the scope has no unnamed GoogleRepository definition; the caller's
        // definition parameters are never read.
        return VerifyReCaptchaInteractor(scope.get<GoogleRepository>(GoogleRepository::class, null, null))
    }
}
