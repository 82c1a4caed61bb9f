/*
 * Builds AuthActivityViewModel from five dependencies resolved in the given Koin scope. If any of
 * those types has no definition reachable from the scope, scope.get throws and no view model is
 * created.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.auth.AuthActivityViewModel
import com.renbenia.standalone.features.auth.SignInInteractor
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.net.PreloadInteractor
import com.renbenia.standalone.features.net.UpdateDeviceInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthActivityViewModelFactory : Function2<Scope, DefinitionParameters, AuthActivityViewModel> {

    /**
     * Arguments are positional, so the get calls must stay in the same order as the constructor's
     * parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = AuthActivityViewModel(
        scope.get<Application>(),
        scope.get<SharedPrefsManager>(),
        scope.get<SignInInteractor>(),
        scope.get<PreloadInteractor>(),
        scope.get<UpdateDeviceInteractor>(),
    )
}
