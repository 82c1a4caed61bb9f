package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.GetOfferEarningsInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * GetOfferEarningsInteractor depends only on RenbeniaMainRepository; DefinitionParameters given by
 * the caller are not consulted.
 */
object GetOfferEarningsInteractorDefinition :
    Function2<Scope, DefinitionParameters, GetOfferEarningsInteractor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetOfferEarningsInteractor(scope.get<RenbeniaMainRepository>())
}
