/*
 * Builds a PreferencesViewModel from the Application and the user read and update interactors
 * resolved from the scope, passed in constructor order.
 */
package com.renbenia.standalone.core.di

import android.app.Application

import com.renbenia.standalone.features.profile.preferences.PreferencesViewModel
import com.renbenia.standalone.features.user.GetUserInteractor
import com.renbenia.standalone.features.user.UpdateUserInteractor


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PreferencesViewModelDefinition : Function2<Scope, DefinitionParameters, PreferencesViewModel> {
    /**
     * Each invocation constructs a new view model, and whether that instance is shared depends on
     * how a module registers this definition.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
            PreferencesViewModel(
                    scope.get<Application>(),
                    scope.get<GetUserInteractor>(),
                    scope.get<UpdateUserInteractor>()
            )
}
