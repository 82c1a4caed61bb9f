package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.auth.RenbeniaAuthRepository
import com.renbenia.standalone.features.auth.password.CreatePasswordInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the interactor from the scope's RenbeniaAuthRepository; the lookup throws when no matching
 * definition exists.
 */
internal object CreatePasswordInteractorFactory : Function2<Scope, DefinitionParameters, CreatePasswordInteractor> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CreatePasswordInteractor(
        scope.get<RenbeniaAuthRepository>(),
    )
}
