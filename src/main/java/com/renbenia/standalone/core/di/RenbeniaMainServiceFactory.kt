/*
 * Koin definition function that builds RenbeniaMainService and ignores its parameters.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

fun RenbeniaMainService(scope: Scope, it: DefinitionParameters): RenbeniaMainService {
    // Resolution fails unless a binding exists under the qualifier "main".
    return RenbeniaMainService(scope.get(qualifier = named("main")))
}
