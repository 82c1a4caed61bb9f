/*
 * Creates ResetSmsCodeInteractor around the RenbeniaAuthRepository held in the given Koin scope,
 * the same repository type that the reset and sign-up SMS interactors take.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.auth.RenbeniaAuthRepository
import com.renbenia.standalone.features.auth.smscode.ResetSmsCodeInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResetSmsCodeInteractorFactory : Function2<Scope, DefinitionParameters, ResetSmsCodeInteractor> {
    /**
     * scope.get throws when RenbeniaAuthRepository has no definition in this scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ResetSmsCodeInteractor = ResetSmsCodeInteractor(
        scope.get<RenbeniaAuthRepository>(),
    )
}
