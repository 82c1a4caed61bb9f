/*
 * Forwards preloaded incentives to the interactor's handleIncentives without a callback, reaching
 * the interactor through the outer handler.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.features.entities.IncentiveEntity

class StartPreloadingIncentivesSuccessHandler(val outer: StartPreloadingIncentivesHandler) :
    (List<IncentiveEntity>) -> Unit {
    override fun invoke(it: List<IncentiveEntity>) {
        outer.interactor.handleIncentives(it)
    }
}
