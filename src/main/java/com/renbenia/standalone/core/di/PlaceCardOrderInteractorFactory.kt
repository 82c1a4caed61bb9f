package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.account.retailers.order.placeOrder.PlaceCardOrderInteractor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for PlaceCardOrderInteractor. Its only dependency is the unqualified RenbeniaMainRepository from the scope.
 */
object PlaceCardOrderInteractorFactory : (Scope, DefinitionParameters) -> PlaceCardOrderInteractor
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PlaceCardOrderInteractor
    {
        return PlaceCardOrderInteractor(scope.get<RenbeniaMainRepository>())
    }
}
