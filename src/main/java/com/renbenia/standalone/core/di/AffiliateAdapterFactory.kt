/*
 * Supplies Koin with a new AffiliateAdapter on each call, built with no dependencies; neither the
 * scope nor the definition parameters are read.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.feed.AffiliateAdapter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AffiliateAdapterFactory : (Scope, DefinitionParameters) -> AffiliateAdapter
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AffiliateAdapter
    {
        return AffiliateAdapter()
    }
}
