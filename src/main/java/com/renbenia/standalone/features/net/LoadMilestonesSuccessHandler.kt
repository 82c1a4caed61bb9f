/*
 * Reacts to loaded milestones by calling handleMilestones with the outer handler's callback; the
 * milestone list is not passed on.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.features.entities.MilestoneEntity

class LoadMilestonesSuccessHandler(val outer: LoadMilestonesResultHandler) :
    (List<MilestoneEntity>) -> Unit {
    override fun invoke(it: List<MilestoneEntity>) {
        outer.interactor.handleMilestones(outer.callback)
    }
}
