/*
 * Wires RateAppInteractor into Koin through one invoke that takes the repository from the scope.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.feed.RateAppInteractor
import com.renbenia.standalone.features.net.RenbeniaMainRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for RateAppInteractor, built on the unqualified RenbeniaMainRepository.
 */
object RateAppInteractorFactory : (Scope, DefinitionParameters) -> RateAppInteractor
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RateAppInteractor
    {
        // The lookup passes no qualifier and no parameters, so only an unnamed
        // RenbeniaMainRepository definition can satisfy it.
        return RateAppInteractor(scope.get<RenbeniaMainRepository>(RenbeniaMainRepository::class, null, null))
    }
}
