/*
 * Provides the Koin definition for GetSurveyEarningsInteractor, the type that
 * ConclusionViewModelFactory requests from its scope.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.GetSurveyEarningsInteractor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a GetSurveyEarningsInteractor from the scope's unqualified
 * RenbeniaMainRepository.
 */
object GetSurveyEarningsInteractorFactory : (Scope, DefinitionParameters) -> GetSurveyEarningsInteractor
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSurveyEarningsInteractor
    {
        // The null qualifier means only an unnamed repository definition matches, and any
        // definition parameters supplied by the caller are ignored.
        return GetSurveyEarningsInteractor(scope.get<RenbeniaMainRepository>(RenbeniaMainRepository::class, null, null))
    }
}
