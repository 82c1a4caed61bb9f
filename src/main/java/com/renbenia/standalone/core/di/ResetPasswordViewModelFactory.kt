/*
 * Builds ResetPasswordViewModel from the Application and a ResetPasswordInteractor, both resolved
 * from the given Koin scope.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.auth.resetpassword.ResetPasswordInteractor
import com.renbenia.standalone.features.auth.resetpassword.ResetPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResetPasswordViewModelFactory : Function2<Scope, DefinitionParameters, ResetPasswordViewModel> {

    /**
     * The interactor resolves through its own definition, which needs RenbeniaAuthRepository; if
     * either lookup fails, the error is thrown here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ResetPasswordViewModel(
        scope.get<Application>(),
        scope.get<ResetPasswordInteractor>(),
    )
}
