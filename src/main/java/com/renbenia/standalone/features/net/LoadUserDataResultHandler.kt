/*
 * Routes a user data load result. A Failure goes to the interactor's onFailure, and the single
 * UserEntity goes to a LoadUserDataSuccessHandler built with this handler.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.user.UserEntity

class LoadUserDataResultHandler(
    val interactor: PreloadInteractor,
    val callback: () -> Unit
) : (Either<Failure, UserEntity>) -> Unit {
    override fun invoke(it: Either<Failure, UserEntity>) {
        it.either(
            interactor.onFailure,
            LoadUserDataSuccessHandler(this)
        )
    }

}
