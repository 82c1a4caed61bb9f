/*
 * Routes an incentives load result. A Failure goes to the interactor's onFailure, and the
 * incentive list goes to a LoadIncentivesSuccessHandler that keeps this handler as its outer
 * reference.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.entities.IncentiveEntity

class LoadIncentivesResultHandler(
    val interactor: PreloadInteractor,
    val callback: () -> Unit
) : (Either<Failure, List<IncentiveEntity>>) -> Unit {
    override fun invoke(it: Either<Failure, List<IncentiveEntity>>) {
        it.either(
            interactor.onFailure,
            LoadIncentivesSuccessHandler(this)
        )
    }
}
