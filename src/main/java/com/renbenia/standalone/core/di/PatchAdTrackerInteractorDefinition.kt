/*
 * Supplies a PatchAdTrackerInteractor that wraps whatever the scope resolves for the
 * RenbeniaMainRepository type, so a binding under exactly that type must exist. Injection
 * parameters are ignored.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.PatchAdTrackerInteractor


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PatchAdTrackerInteractorDefinition : Function2<Scope, DefinitionParameters, PatchAdTrackerInteractor> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
            PatchAdTrackerInteractor(scope.get<RenbeniaMainRepository>())
}
