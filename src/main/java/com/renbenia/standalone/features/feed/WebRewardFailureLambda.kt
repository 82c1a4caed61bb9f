/*
 * Receives web reward failures and changes no state and logs nothing.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.exception.Failure

object WebRewardFailureLambda :
    (Failure) -> Unit {
    override fun invoke(it: Failure) {
    }
}
