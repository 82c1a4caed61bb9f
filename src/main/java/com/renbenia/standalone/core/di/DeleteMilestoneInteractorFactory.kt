package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.feed.DeleteMilestoneInteractor
import com.renbenia.standalone.features.net.RenbeniaMainRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for DeleteMilestoneInteractor, backed by the scope's unqualified
 * RenbeniaMainRepository.
 */
object DeleteMilestoneInteractorFactory : (Scope, DefinitionParameters) -> DeleteMilestoneInteractor
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteMilestoneInteractor
    {
        // With no qualifier, only the unnamed RenbeniaMainRepository definition can satisfy this
        // lookup.
        return DeleteMilestoneInteractor(scope.get<RenbeniaMainRepository>(RenbeniaMainRepository::class, null, null))
    }
}
