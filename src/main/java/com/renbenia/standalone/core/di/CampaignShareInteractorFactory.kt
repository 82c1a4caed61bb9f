package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.feed.CampaignShareInteractor
import com.renbenia.standalone.features.net.RenbeniaMainRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for CampaignShareInteractor, backed by the unqualified RenbeniaMainRepository from
 * the scope.
 */
object CampaignShareInteractorFactory : (Scope, DefinitionParameters) -> CampaignShareInteractor
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CampaignShareInteractor
    {
        // Resolution fails if the scope has no unnamed RenbeniaMainRepository; the caller's
        // parameters are ignored.
        return CampaignShareInteractor(scope.get<RenbeniaMainRepository>(RenbeniaMainRepository::class, null, null))
    }
}
