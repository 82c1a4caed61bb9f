/*
 * Koin definition that creates a ThisOrThatViewModel with the Application resolved from the scope,
 * so an Application must be registered before this view model is requested.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.engagements.thisorthat.ThisOrThatViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ThisOrThatViewModelDefinition : (Scope, DefinitionParameters) -> ThisOrThatViewModel {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): ThisOrThatViewModel {
        return ThisOrThatViewModel(scope.get<Application>())
    }
}
