/*
 * Acts as a do-nothing failure callback: any Failure passed to invoke is dropped without effect.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure

object IncentivesFailureIgnorer : (Failure) -> Unit {
    override fun invoke(it: Failure) {
        // Failures are ignored.
    }
}
