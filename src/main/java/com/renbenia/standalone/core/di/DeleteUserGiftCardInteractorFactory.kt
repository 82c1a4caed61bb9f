package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.account.mycards.DeleteUserGiftCardInteractor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for DeleteUserGiftCardInteractor. Its only dependency is the unqualified RenbeniaMainRepository from the scope.
 */
object DeleteUserGiftCardInteractorFactory : (Scope, DefinitionParameters) -> DeleteUserGiftCardInteractor
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteUserGiftCardInteractor
    {
        return DeleteUserGiftCardInteractor(scope.get<RenbeniaMainRepository>())
    }
}
