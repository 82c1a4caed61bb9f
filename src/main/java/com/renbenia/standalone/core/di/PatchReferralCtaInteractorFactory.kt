/*
 * Supplies PatchReferralCtaInteractor instances through a single invoke that Koin calls with a
 * scope and definition parameters.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.feed.PatchReferralCtaInteractor
import com.renbenia.standalone.features.net.RenbeniaMainRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for PatchReferralCtaInteractor; needs only the unqualified RenbeniaMainRepository
 * from the scope.
 */
object PatchReferralCtaInteractorFactory : (Scope, DefinitionParameters) -> PatchReferralCtaInteractor
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PatchReferralCtaInteractor
    {
        // Resolution fails unless the scope can supply an unnamed RenbeniaMainRepository; the
        // definition parameters are not read.
        return PatchReferralCtaInteractor(scope.get<RenbeniaMainRepository>(RenbeniaMainRepository::class, null, null))
    }
}
