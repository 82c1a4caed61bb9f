/*
 * Routes a referral earnings load result. A Failure goes to the interactor's onFailure, and the
 * earnings list goes to a LoadReferralEarningsSuccessHandler that reaches the interactor and
 * callback through this handler.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.user.ReferralEarningEntity

class LoadReferralEarningsResultHandler(
    val interactor: PreloadInteractor,
    val callback: () -> Unit
) : (Either<Failure, List<ReferralEarningEntity>>) -> Unit {
    override fun invoke(it: Either<Failure, List<ReferralEarningEntity>>) {
        it.either(
            interactor.onFailure,
            LoadReferralEarningsSuccessHandler(this)
        )
    }
}
