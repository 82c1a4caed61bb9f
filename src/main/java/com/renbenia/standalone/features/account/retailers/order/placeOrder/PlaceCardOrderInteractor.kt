/*
 * Places a gift card order by handing the PlaceOrderEntity to the main repository and returning
 * its Either unchanged, so a Failure or the Boolean result reaches the caller exactly as the
 * repository produced it.
 */
package com.renbenia.standalone.features.account.retailers.order.placeOrder

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.PlaceOrderEntity
import com.renbenia.standalone.features.net.RenbeniaMainRepository
import javax.inject.Inject

class PlaceCardOrderInteractor @Inject constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<Boolean, PlaceOrderEntity>() {
    override suspend fun run(params: PlaceOrderEntity): Either<Failure, Boolean> {
        return renbeniaMainRepository.placeOrder(params)
    }
}
