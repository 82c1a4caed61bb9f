/*
 * Creates RenbeniaUtilService from the Retrofit instance registered under the qualifier "util".
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.image.RenbeniaUtilService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object RenbeniaUtilServiceDefinition : Function2<Scope, DefinitionParameters, RenbeniaUtilService> {
    /**
     * An unqualified Retrofit definition does not satisfy this lookup, and a missing "util" one
     * makes Koin throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        RenbeniaUtilService(scope.get<Retrofit>(named("util")))
}
