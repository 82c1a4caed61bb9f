/*
 * Reacts to a milestone dismissal result. On success it drops the first milestone and rechecks the
 * rest, and failures are ignored.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.PreloadedData

internal class MilestoneDismissedHandler(private val model: FeedViewModel) :
    (Either<Failure, Boolean>) -> Unit {
    override fun invoke(result: Either<Failure, Boolean>) {
        result.either({  }, {
            if(PreloadedData.milestoneList.isNotEmpty()) {
                // Replaces the list with a copy that lacks its first entry, and checkMilestones
                // runs whether or not the list was empty.
                PreloadedData.milestoneList = PreloadedData.milestoneList.drop(1)
            }
            model.checkMilestones()
        })
    }
}
