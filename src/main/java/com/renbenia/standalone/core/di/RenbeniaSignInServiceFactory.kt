/*
 * Supplies a RenbeniaSignInService built on the Retrofit instance registered under the name
 * "signin".
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.auth.RenbeniaSignInService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RenbeniaSignInServiceFactory : Function2<Scope, DefinitionParameters, RenbeniaSignInService> {

    /**
     * The named qualifier matters: an unqualified Retrofit definition does not match, so the
     * lookup throws when no "signin" one exists.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = RenbeniaSignInService(scope.get<Retrofit>(named("signin")))
}
