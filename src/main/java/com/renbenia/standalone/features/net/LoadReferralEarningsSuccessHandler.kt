/*
 * Forwards the loaded referral earnings and the outer handler's callback to the interactor's
 * handleReferralEarnings.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.features.user.ReferralEarningEntity

class LoadReferralEarningsSuccessHandler(val outer: LoadReferralEarningsResultHandler) :
    (List<ReferralEarningEntity>) -> Unit {
    override fun invoke(it: List<ReferralEarningEntity>) {
        outer.interactor.handleReferralEarnings(it, outer.callback)
    }
}
