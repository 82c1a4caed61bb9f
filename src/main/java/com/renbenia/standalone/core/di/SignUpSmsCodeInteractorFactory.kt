package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.auth.RenbeniaAuthRepository
import com.renbenia.standalone.features.auth.smscode.SignUpSmsCodeInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition body: pulls RenbeniaAuthRepository from the given scope and throws if it is not
 * registered there.
 */
internal object SignUpSmsCodeInteractorFactory : Function2<Scope, DefinitionParameters, SignUpSmsCodeInteractor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignUpSmsCodeInteractor = SignUpSmsCodeInteractor(
        scope.get<RenbeniaAuthRepository>(),
    )
}
