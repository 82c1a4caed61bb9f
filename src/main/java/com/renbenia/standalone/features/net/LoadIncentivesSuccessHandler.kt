/*
 * Forwards the loaded incentives, together with the outer handler's callback, to the interactor's
 * handleIncentives.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.features.entities.IncentiveEntity

class LoadIncentivesSuccessHandler(val outer: LoadIncentivesResultHandler) :
    (List<IncentiveEntity>) -> Unit {
    override fun invoke(it: List<IncentiveEntity>) {
        outer.interactor.handleIncentives(it, outer.callback)
    }
}
