package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.account.recentearnings.DabblEarningsAdapter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for DabblEarningsAdapter. It has no dependencies; each call creates a new, independent adapter.
 */
object DabblEarningsAdapterFactory : (Scope, DefinitionParameters) -> DabblEarningsAdapter
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DabblEarningsAdapter
    {
        return DabblEarningsAdapter()
    }
}
