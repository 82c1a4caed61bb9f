package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.om.RenbeniaOmRepository
import com.renbenia.standalone.features.net.om.GetOmInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolution fails unless an RenbeniaOmRepository definition is reachable from this scope.
 */
val GetOmInteractorDefinition = { scope: Scope, definitionParameters: DefinitionParameters ->
    GetOmInteractor(
        scope.get<RenbeniaOmRepository>()
    )
}
