/*
 * Gives Koin a new WebContentAdapter on each invocation; no dependencies come from the scope and
 * any parameters are ignored.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.feed.WebContentAdapter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WebContentAdapterFactory : (Scope, DefinitionParameters) -> WebContentAdapter
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WebContentAdapter
    {
        return WebContentAdapter()
    }
}
