/*
 * Hands Koin a GetFeedInteractor wrapped around the RenbeniaMainRepository found in the resolving
 * scope, so this object can be used wherever a definition lambda is expected.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.GetFeedInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for GetFeedInteractor; it ignores parameters and needs RenbeniaMainRepository
 * registered.
 */
object GetFeedInteractorDefinition : Function2<Scope, DefinitionParameters, GetFeedInteractor> {
    /**
     * Each invocation builds a new interactor; reuse depends on how the definition is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetFeedInteractor(scope.get<RenbeniaMainRepository>())
}
