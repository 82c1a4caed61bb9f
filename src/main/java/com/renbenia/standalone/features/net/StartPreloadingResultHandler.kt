/*
 * Starts preloading from a user data result. A Failure goes to the onFailure given at construction
 * rather than the interactor's, and a UserEntity goes to StartPreloadingUserDataHandler built with
 * this handler.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.user.UserEntity

class StartPreloadingResultHandler(
    val interactor: PreloadInteractor,
    val onFailure: (Failure) -> Unit
) : (Either<Failure, UserEntity>) -> Unit {
    override fun invoke(it: Either<Failure, UserEntity>) {
        it.either(
            onFailure,
            StartPreloadingUserDataHandler(this)
        )
    }

}
