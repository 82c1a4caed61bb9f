/*
 * Exposes the repository's referral earnings fetch as a use case with no input, returning
 * getReferralEarnings' Either of Failure or ReferralEarningEntity list unchanged.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.user.ReferralEarningEntity

import javax.inject.Inject

class GetReferralEarningsInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<List<ReferralEarningEntity>, UseCase.None>() {

    /**
     * params is not read; no filtering or error mapping is added, so an empty list still counts as
     * a success.
     */
    override suspend fun run(params: None): Either<Failure, List<ReferralEarningEntity>> =
        renbeniaMainRepository.getReferralEarnings()
}
