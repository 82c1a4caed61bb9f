/*
 * Takes a Dabbl earnings load result and passes a successful list on to the preload interactor.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.user.DabblEarningEntity

internal class StartPreloadingDabblEarningsHandler(private val interactor: PreloadInteractor) : (Either<Failure, List<DabblEarningEntity>>) -> Unit {
    override fun invoke(it: Either<Failure, List<DabblEarningEntity>>) {
        // The empty first lambda drops any Failure, so a failed load reaches neither the
        // interactor nor an error handler.
        it.either({ }, { interactor.handleDabbleEarnings(it) })
    }
}
