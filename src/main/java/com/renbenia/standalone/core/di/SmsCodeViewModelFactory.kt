/*
 * Builds SmsCodeViewModel from Application, SharedPrefsManager and three interactors:
 * SignUpSmsCodeInteractor, ResetSmsCodeInteractor and ResetCompleteInteractor. Each interactor has
 * a definition built over RenbeniaAuthRepository, so that repository must also resolve in this
 * scope.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.auth.smscode.ResetCompleteInteractor
import com.renbenia.standalone.features.auth.smscode.ResetSmsCodeInteractor
import com.renbenia.standalone.features.auth.smscode.SignUpSmsCodeInteractor
import com.renbenia.standalone.features.auth.smscode.SmsCodeViewModel
import com.renbenia.standalone.features.managers.SharedPrefsManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SmsCodeViewModelFactory : Function2<Scope, DefinitionParameters, SmsCodeViewModel> {

    /**
     * Lookups run top to bottom, so the first missing definition throws and none of the later get
     * calls run.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SmsCodeViewModel(
        scope.get<Application>(),
        scope.get<SignUpSmsCodeInteractor>(),
        scope.get<ResetSmsCodeInteractor>(),
        scope.get<ResetCompleteInteractor>(),
        scope.get<SharedPrefsManager>(),
    )
}
