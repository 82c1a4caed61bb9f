/*
 * Acts as a shared failure callback that does nothing with any Failure it receives.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure

object DefaultFailureIgnorer : (Failure) -> Unit {
    override fun invoke(it: Failure) {
        // Failures are ignored.
    }
}
