/*
 * Turns an affiliates load result into callbacks: a Failure goes to the injected onFailure
 * handler, and a list goes to the shared preload interactor.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.user.AffiliateEntity

internal class StartPreloadingAffiliatesHandler(private val interactor: PreloadInteractor,
                             private val onFailure: (Failure) -> Unit) : (Either<Failure, List<AffiliateEntity>>) -> Unit {
    override fun invoke(it: Either<Failure, List<AffiliateEntity>>) {
        // The list is passed on unfiltered, even when it is empty.
        it.either(onFailure) { affiliates -> interactor.handleAffiliates(affiliates) }
    }
}
