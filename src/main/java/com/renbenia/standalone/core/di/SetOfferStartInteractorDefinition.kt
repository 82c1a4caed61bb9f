/*
 * A Koin definition that creates SetOfferStartInteractor from the scope's RenbeniaMainRepository
 * and ignores any injection parameters.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.SetOfferStartInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SetOfferStartInteractorDefinition :
    Function2<Scope, DefinitionParameters, SetOfferStartInteractor> {
    /**
     * Resolution throws if the repository has no definition in the graph.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        SetOfferStartInteractor(scope.get<RenbeniaMainRepository>())
}
