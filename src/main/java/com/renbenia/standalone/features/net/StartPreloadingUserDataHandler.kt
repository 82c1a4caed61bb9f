/*
 * Forwards the preloaded UserEntity to the interactor's handleUserData, with no callback argument.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.features.user.UserEntity

class StartPreloadingUserDataHandler(val outer: StartPreloadingResultHandler) :
    (UserEntity) -> Unit {
    override fun invoke(it: UserEntity) {
        outer.interactor.handleUserData(it)
    }

}
