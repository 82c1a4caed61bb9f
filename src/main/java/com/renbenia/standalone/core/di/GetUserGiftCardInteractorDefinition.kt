/*
 * Gives Koin a definition that wraps the scope's RenbeniaMainRepository in a new
 * GetUserGiftCardInteractor.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.GetUserGiftCardInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetUserGiftCardInteractorDefinition : Function2<Scope, DefinitionParameters, GetUserGiftCardInteractor> {
    /**
     * The lookup fails with a Koin exception if the repository is unregistered, and injection
     * parameters play no part.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetUserGiftCardInteractor(scope.get<RenbeniaMainRepository>())
}
