/*
 * Builds a MyCardsViewModel for Koin from the DeleteUserGiftCardInteractor found in the given
 * scope, and ignores the definition parameters.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.account.mycards.DeleteUserGiftCardInteractor
import com.renbenia.standalone.features.account.mycards.MyCardsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for MyCardsViewModel. Its only dependency is the delete-card interactor.
 */
object MyCardsViewModelFactory : (Scope, DefinitionParameters) -> MyCardsViewModel
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyCardsViewModel
    {
        // The interactor is looked up on every call, so it must be registered in a scope reachable
        // from this one.
        return MyCardsViewModel(scope.get<DeleteUserGiftCardInteractor>())
    }
}
