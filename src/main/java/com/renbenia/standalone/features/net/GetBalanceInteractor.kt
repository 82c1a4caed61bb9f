/*
 * Exposes the repository's balance fetch as a use case with no input, so the BalanceEntityWrapper
 * or Failure comes back exactly as getBalance returns it.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.BalanceEntityWrapper

import javax.inject.Inject

class GetBalanceInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<BalanceEntityWrapper, UseCase.None>() {

    /**
     * params carries no data and is not read, and no mapping or error handling is added.
     */
    override suspend fun run(params: None): Either<Failure, BalanceEntityWrapper> = renbeniaMainRepository.getBalance()
}
