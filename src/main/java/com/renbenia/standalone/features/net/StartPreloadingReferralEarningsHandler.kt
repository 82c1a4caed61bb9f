/*
 * Takes a referral earnings load result and passes a successful list to the preload interactor.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.user.ReferralEarningEntity

internal class StartPreloadingReferralEarningsHandler(private val interactor: PreloadInteractor) : (Either<Failure, List<ReferralEarningEntity>>) -> Unit {
    override fun invoke(it: Either<Failure, List<ReferralEarningEntity>>) {
        // The empty first lambda drops any Failure, so a failed load triggers no handling at all.
        it.either({ }, { interactor.handleReferralEarnings(it) })
    }

}
