package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.CreditScanInteractor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for CreditScanInteractor. Its only dependency is the unqualified RenbeniaMainRepository from the scope.
 */
object CreditScanInteractorFactory : (Scope, DefinitionParameters) -> CreditScanInteractor
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreditScanInteractor
    {
        return CreditScanInteractor(scope.get<RenbeniaMainRepository>())
    }
}
