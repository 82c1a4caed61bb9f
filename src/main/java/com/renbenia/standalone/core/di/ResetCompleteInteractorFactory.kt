package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.auth.RenbeniaAuthRepository
import com.renbenia.standalone.features.auth.smscode.ResetCompleteInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Needs RenbeniaAuthRepository in scope; Koin throws on lookup when no definition matches that type.
 */
internal object ResetCompleteInteractorFactory : Function2<Scope, DefinitionParameters, ResetCompleteInteractor> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ResetCompleteInteractor(
        scope.get<RenbeniaAuthRepository>(),
    )
}
