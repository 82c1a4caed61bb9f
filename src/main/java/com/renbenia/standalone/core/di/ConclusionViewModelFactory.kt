/*
 * Builds a ConclusionViewModel for Koin by resolving three unqualified dependencies from the
 * scope: the Application, then the survey earnings interactor, then the offer earnings interactor.
 * It passes them to the constructor in that same order.
 */
package com.renbenia.standalone.core.di

import android.app.Application

import com.renbenia.standalone.features.conclusion.ConclusionViewModel
import com.renbenia.standalone.features.net.GetOfferEarningsInteractor
import com.renbenia.standalone.features.net.GetSurveyEarningsInteractor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConclusionViewModelFactory : (Scope, DefinitionParameters) -> ConclusionViewModel
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConclusionViewModel
    {
        val application: Application = scope.get<Application>(Application::class, null, null)
        // Resolving this interactor in turn requires an unnamed RenbeniaMainRepository wherever its
        // definition depends on one.
        val surveyEarningsInteractor: GetSurveyEarningsInteractor = scope.get<GetSurveyEarningsInteractor>(GetSurveyEarningsInteractor::class, null, null)
        // Each lookup passes a null qualifier and null parameters, so a missing unnamed definition
        // for any of the three makes resolution fail before the view model is created.
        val offerEarningsInteractor: GetOfferEarningsInteractor = scope.get<GetOfferEarningsInteractor>(GetOfferEarningsInteractor::class, null, null)
        return ConclusionViewModel(application, surveyEarningsInteractor, offerEarningsInteractor)
    }
}
