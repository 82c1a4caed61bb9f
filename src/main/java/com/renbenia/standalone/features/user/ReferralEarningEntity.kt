/*
 * Adapts a referral earning to EarningsView: date comes from referralDate, value from amount, and
 * source is the referred mobileNumber.
 */
package com.renbenia.standalone.features.user

import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.features.account.recentearnings.EarningsView

class ReferralEarningEntity(
    var userId: String = String.empty(),
    var mobileNumber: String = String.empty(),
    var amount: Double = 0.0,
    var referralDate: Long = 0L
) : EarningsView {
    override val date: Long
        get() = referralDate

    override val source: String
        get() = mobileNumber

    override val value: Double
        get() = amount
}
