package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.account.program.ReceiptProductsAdapter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for ReceiptProductsAdapter. It has no dependencies; each call creates a new, independent adapter.
 */
object ReceiptProductsAdapterFactory : (Scope, DefinitionParameters) -> ReceiptProductsAdapter
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReceiptProductsAdapter
    {
        return ReceiptProductsAdapter()
    }
}
