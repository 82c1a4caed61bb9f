package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.GetAdTrackerInteractor


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Looks up by the RenbeniaMainRepository type, so a definition must be registered or bound under
 * exactly that type.
 */
internal object GetAdTrackerInteractorDefinition : Function2<Scope, DefinitionParameters, GetAdTrackerInteractor> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
            GetAdTrackerInteractor(scope.get<RenbeniaMainRepository>())
}
