/*
 * After a balance success, flags the points milestone for dismissal, reloads balance and earnings,
 * then rechecks milestones once milestones load.
 */
package com.renbenia.standalone.features.feed

internal class BalanceSuccessRunnable(private val model: FeedViewModel) : Runnable {
    override fun run() {
        model.dismissPointsMilestone.value = true
        model.loadBalance()
        model.preloadInteractor.loadDabbleEarnings()
        model.preloadInteractor.loadMilestones { model.checkMilestones() }
    }

}
