package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.GetGiftCardInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolves RenbeniaMainRepository for GetGiftCardInteractor; a missing repository definition makes
 * Koin throw at lookup.
 */
object GetGiftCardInteractorDefinition : Function2<Scope, DefinitionParameters, GetGiftCardInteractor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetGiftCardInteractor(scope.get<RenbeniaMainRepository>())
}
