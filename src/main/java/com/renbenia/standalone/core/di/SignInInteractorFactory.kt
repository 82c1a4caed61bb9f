package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.auth.RenbeniaSignInRepository
import com.renbenia.standalone.features.auth.SignInInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Unlike the auth interactors, this one needs RenbeniaSignInRepository rather than
 * RenbeniaAuthRepository from the scope.
 */
internal object SignInInteractorFactory : Function2<Scope, DefinitionParameters, SignInInteractor> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SignInInteractor(
        scope.get<RenbeniaSignInRepository>(),
    )
}
