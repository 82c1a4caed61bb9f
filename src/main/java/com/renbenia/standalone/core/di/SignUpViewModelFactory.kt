/*
 * Builds SignUpViewModel from the Application, a SignUpInteractor and SharedPrefsManager, all
 * resolved from the given Koin scope.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.auth.signup.SignUpInteractor
import com.renbenia.standalone.features.auth.signup.SignUpViewModel
import com.renbenia.standalone.features.managers.SharedPrefsManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SignUpViewModelFactory : Function2<Scope, DefinitionParameters, SignUpViewModel> {

    /**
     * Argument order must match the constructor's, and scope.get throws if any of the three types
     * is left unregistered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SignUpViewModel(
        scope.get<Application>(),
        scope.get<SignUpInteractor>(),
        scope.get<SharedPrefsManager>(),
    )
}
