package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.GetBalanceInteractor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for GetBalanceInteractor; its only dependency is the unqualified
 * RenbeniaMainRepository from the scope.
 */
object GetBalanceInteractorFactory : (Scope, DefinitionParameters) -> GetBalanceInteractor
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBalanceInteractor
    {
        // Koin fails the resolution if no unnamed RenbeniaMainRepository definition exists; the
        // caller's parameters are unused.
        return GetBalanceInteractor(scope.get<RenbeniaMainRepository>(RenbeniaMainRepository::class, null, null))
    }
}
