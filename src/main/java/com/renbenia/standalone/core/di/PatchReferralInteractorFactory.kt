package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.account.PatchReferralInteractor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for PatchReferralInteractor. Its only dependency is the unqualified RenbeniaMainRepository from the scope.
 */
object PatchReferralInteractorFactory : (Scope, DefinitionParameters) -> PatchReferralInteractor
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PatchReferralInteractor
    {
        return PatchReferralInteractor(scope.get<RenbeniaMainRepository>())
    }
}
