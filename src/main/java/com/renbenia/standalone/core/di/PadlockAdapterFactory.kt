/*
 * Hands Koin a new PadlockAdapter on every call, with no dependencies resolved from the scope and
 * parameters ignored.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.feed.padlock.PadlockAdapter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PadlockAdapterFactory : (Scope, DefinitionParameters) -> PadlockAdapter
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PadlockAdapter
    {
        return PadlockAdapter()
    }
}
