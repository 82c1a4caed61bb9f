package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.auth.signup.SignUpInteractor
import com.renbenia.standalone.features.auth.signup.SignUpViewModel
import com.renbenia.standalone.features.managers.SharedPrefsManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each lookup goes by type alone; a missing SignUpInteractor or SharedPrefsManager definition
 * makes creation fail.
 */
internal object SignUpViewModelFactory : Function2<Scope, DefinitionParameters, SignUpViewModel> {

    override fun invoke(p1: Scope, p2: DefinitionParameters) = SignUpViewModel(
        p1.get<Application>(),
        p1.get<SignUpInteractor>(),
        p1.get<SharedPrefsManager>(),
    )
}
