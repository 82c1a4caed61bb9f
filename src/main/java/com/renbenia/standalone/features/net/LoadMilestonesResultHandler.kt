/*
 * Routes a milestones load result. Unlike the sibling handlers, it sends a Failure to
 * MilestonesFailureIgnorer, so the failure never reaches the interactor's onFailure; success goes
 * to LoadMilestonesSuccessHandler.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.entities.MilestoneEntity

class LoadMilestonesResultHandler(
    val interactor: PreloadInteractor,
    val callback: () -> Unit
) : (Either<Failure, List<MilestoneEntity>>) -> Unit {
    override fun invoke(it: Either<Failure, List<MilestoneEntity>>) {
        it.either(
            MilestonesFailureIgnorer,
            LoadMilestonesSuccessHandler(this)
        )
    }

}
