/*
 * Creates CreatePasswordViewModel from the Application, CreatePasswordInteractor and
 * SharedPrefsManager in the Koin scope. The interactor comes from its own definition, which
 * CreatePasswordInteractorFactory can build from RenbeniaAuthRepository.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.auth.password.CreatePasswordInteractor
import com.renbenia.standalone.features.auth.password.CreatePasswordViewModel
import com.renbenia.standalone.features.managers.SharedPrefsManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreatePasswordViewModelFactory : Function2<Scope, DefinitionParameters, CreatePasswordViewModel> {
    /**
     * If any of the three types has no definition, scope.get throws before the constructor runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreatePasswordViewModel = CreatePasswordViewModel(
        scope.get<Application>(),
        scope.get<CreatePasswordInteractor>(),
        scope.get<SharedPrefsManager>(),
    )
}
