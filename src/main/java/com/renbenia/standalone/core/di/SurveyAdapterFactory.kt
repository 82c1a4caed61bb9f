/*
 * Produces a fresh SurveyAdapter whenever Koin calls invoke, resolving nothing from the scope and
 * ignoring definition parameters.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.feed.SurveyAdapter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SurveyAdapterFactory : (Scope, DefinitionParameters) -> SurveyAdapter
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SurveyAdapter
    {
        return SurveyAdapter()
    }
}
