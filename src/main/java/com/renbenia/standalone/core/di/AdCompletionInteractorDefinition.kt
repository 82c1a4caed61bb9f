package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.AdCompletionInteractor
import com.renbenia.standalone.features.net.RenbeniaMainRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AdCompletionInteractor requires RenbeniaMainRepository in scope; Koin throws at resolution if it is
 * absent.
 */
object AdCompletionInteractorDefinition : Function2<Scope, DefinitionParameters, AdCompletionInteractor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        AdCompletionInteractor(scope.get<RenbeniaMainRepository>())
}
