package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.auth.RenbeniaAuthRepository
import com.renbenia.standalone.features.auth.resetpassword.ResetPasswordInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creation fails with a Koin error if RenbeniaAuthRepository has no definition in this scope.
 */
internal object ResetPasswordInteractorFactory : Function2<Scope, DefinitionParameters, ResetPasswordInteractor> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ResetPasswordInteractor(
        scope.get<RenbeniaAuthRepository>(),
    )
}
