package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.account.recentearnings.ReceiptEarningsAdapter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for ReceiptEarningsAdapter. It has no dependencies; each call creates a new, independent adapter.
 */
object ReceiptEarningsAdapterFactory : (Scope, DefinitionParameters) -> ReceiptEarningsAdapter
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReceiptEarningsAdapter
    {
        return ReceiptEarningsAdapter()
    }
}
