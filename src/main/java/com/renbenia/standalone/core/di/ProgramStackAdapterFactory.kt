/*
 * Returns a new ProgramStackAdapter whenever Koin invokes it; the adapter needs nothing from the
 * scope, and parameters are ignored.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.feed.program.ProgramStackAdapter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProgramStackAdapterFactory : (Scope, DefinitionParameters) -> ProgramStackAdapter
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProgramStackAdapter
    {
        return ProgramStackAdapter()
    }
}
