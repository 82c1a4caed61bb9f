package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.GetMilestonesInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolving GetMilestonesInteractor requires RenbeniaMainRepository in the same Koin graph;
 * parameters are never read here.
 */
object GetMilestonesInteractorDefinition : Function2<Scope, DefinitionParameters, GetMilestonesInteractor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetMilestonesInteractor(scope.get<RenbeniaMainRepository>())
}
