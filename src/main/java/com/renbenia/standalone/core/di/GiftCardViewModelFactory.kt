/*
 * Builds a GiftCardViewModel for Koin from three dependencies resolved by type in the given scope.
 * The definition parameters are ignored, so nothing can be passed in when it is injected.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.account.retailers.order.GiftCardViewModel
import com.renbenia.standalone.features.account.retailers.order.placeOrder.PlaceCardOrderInteractor
import com.renbenia.standalone.features.user.UpdateUserInteractor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for GiftCardViewModel. Arguments are positional, in the constructor's order.
 */
object GiftCardViewModelFactory : (Scope, DefinitionParameters) -> GiftCardViewModel
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GiftCardViewModel
    {
        // Each scope.get resolves when this runs, so a missing definition for any of the three
        // types fails here when the view model is requested, not when the module loads.
        return GiftCardViewModel(
                scope.get<Application>(),
                scope.get<UpdateUserInteractor>(),
                scope.get<PlaceCardOrderInteractor>()
        )
    }
}
