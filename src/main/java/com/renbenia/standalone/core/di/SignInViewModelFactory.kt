/*
 * Builds SignInViewModel from the Application alone; unlike the other view models here, it takes
 * no interactor or SharedPrefsManager from the scope.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.auth.signin.SignInViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SignInViewModelFactory : Function2<Scope, DefinitionParameters, SignInViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SignInViewModel(
        scope.get<Application>(),
    )
}
