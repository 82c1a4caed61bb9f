/*
 * Takes a receipt earnings load result and passes a successful list to the preload interactor.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.entities.ReceiptEarningsEntity

internal class StartPreloadingReceiptEarningsHandler(private val interactor: PreloadInteractor) : (Either<Failure, List<ReceiptEarningsEntity>>) -> Unit {
    override fun invoke(it: Either<Failure, List<ReceiptEarningsEntity>>) {
        // The empty first lambda drops any Failure, so a failed load triggers no handling at all.
        it.either({ }, { interactor.handleReceiptEarnings(it) })
    }
}
