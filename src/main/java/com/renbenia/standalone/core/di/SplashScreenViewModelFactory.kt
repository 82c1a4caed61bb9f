/*
 * Builds SplashScreenViewModel from the Application and SharedPrefsManager found in the given Koin
 * scope.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.auth.splash.SplashScreenViewModel
import com.renbenia.standalone.features.managers.SharedPrefsManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SplashScreenViewModelFactory : Function2<Scope, DefinitionParameters, SplashScreenViewModel> {

    /**
     * Both lookups throw if their type is not registered, and arguments are passed by position, so
     * the get order must follow the constructor.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SplashScreenViewModel(
        scope.get<Application>(),
        scope.get<SharedPrefsManager>(),
    )
}
