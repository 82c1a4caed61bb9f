package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.account.mycards.MyCardsAdapter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for MyCardsAdapter. It has no dependencies; each call creates a new, independent adapter.
 */
object MyCardsAdapterFactory : (Scope, DefinitionParameters) -> MyCardsAdapter
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyCardsAdapter
    {
        return MyCardsAdapter()
    }
}
