/*
 * Forwards the loaded UserEntity and the outer handler's callback to the interactor's
 * handleUserData.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.features.user.UserEntity

class LoadUserDataSuccessHandler(val outer: LoadUserDataResultHandler) : (UserEntity) -> Unit {
    override fun invoke(it: UserEntity) {
        outer.interactor.handleUserData(it, outer.callback)
    }

}
