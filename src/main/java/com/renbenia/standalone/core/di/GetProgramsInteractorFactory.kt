/*
 * Creates a GetProgramsInteractor for Koin around the scope's unnamed RenbeniaMainRepository.
 * Resolution fails if no unnamed repository definition exists, and the passed parameters go
 * unused.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.GetProgramsInteractor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetProgramsInteractorFactory : (Scope, DefinitionParameters) -> GetProgramsInteractor
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetProgramsInteractor
    {
        return GetProgramsInteractor(scope.get<RenbeniaMainRepository>(RenbeniaMainRepository::class, null, null))
    }
}
