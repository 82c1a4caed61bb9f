package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.GetIncentivesInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds GetIncentivesInteractor from the registered RenbeniaMainRepository; resolution fails if no
 * repository definition exists.
 */
object GetIncentivesInteractorDefinition : Function2<Scope, DefinitionParameters, GetIncentivesInteractor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetIncentivesInteractor(scope.get<RenbeniaMainRepository>())
}
