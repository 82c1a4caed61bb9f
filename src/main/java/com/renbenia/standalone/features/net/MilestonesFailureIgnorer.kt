/*
 * Serves as the milestones failure callback and does nothing, so a failed milestones load has no
 * effect here.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure

object MilestonesFailureIgnorer : (Failure) -> Unit {
    override fun invoke(it: Failure) {
        // Failures are ignored.
    }
}
