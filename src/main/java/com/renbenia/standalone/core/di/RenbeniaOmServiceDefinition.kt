/*
 * Wraps the om-qualified Retrofit in a RenbeniaOmService.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.om.RenbeniaOmService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Throws unless a Retrofit is registered under the om qualifier; unqualified ones don't match.
 */
val RenbeniaOmServiceDefinition = { scope: Scope, definitionParameters: DefinitionParameters ->
    RenbeniaOmService(scope.get<Retrofit>(named("om")))
}
