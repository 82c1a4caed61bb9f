/*
 * Gives Koin a fresh FeedAdapter on each invocation, taking nothing from the scope and ignoring
 * any definition parameters.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.feed.FeedAdapter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeedAdapterFactory : (Scope, DefinitionParameters) -> FeedAdapter
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeedAdapter
    {
        return FeedAdapter()
    }
}
