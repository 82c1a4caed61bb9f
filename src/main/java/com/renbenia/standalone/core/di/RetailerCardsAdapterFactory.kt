package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.account.retailers.RetailerCardsAdapter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for RetailerCardsAdapter. It has no dependencies; each call creates a new, independent adapter.
 */
object RetailerCardsAdapterFactory : (Scope, DefinitionParameters) -> RetailerCardsAdapter
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RetailerCardsAdapter
    {
        return RetailerCardsAdapter()
    }
}
