/*
 * Function object that Koin can call as a definition to build an AccountViewModel from three scope
 * lookups.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.account.AccountViewModel
import com.renbenia.standalone.features.net.GetBalanceInteractor
import com.renbenia.standalone.features.net.GetUserGiftCardInteractor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for AccountViewModel. The Application and both interactors come from the scope.
 */
object AccountViewModelFactory : (Scope, DefinitionParameters) -> AccountViewModel
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AccountViewModel
    {
        // The definition parameters are unused; each call builds a new view model, and a missing
        // binding makes scope.get throw.
        return AccountViewModel(
                scope.get<Application>(),
                scope.get<GetBalanceInteractor>(),
                scope.get<GetUserGiftCardInteractor>()
        )
    }
}
