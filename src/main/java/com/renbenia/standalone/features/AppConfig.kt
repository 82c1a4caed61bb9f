/*
 * Holds process-wide mutable app state in a singleton: the user's balance and its previous value
 * for animation, tokens, and flags that tell screens to reload data. onRefresh raises the reload
 * flags, and clear resets session values and requests navigation to sign-in.
 */
package com.renbenia.standalone.features

import com.renbenia.standalone.core.extension.empty

object AppConfig
{
    var isLocationEnabled = false
    var userBalance = 0.0
        set(value)
        {
            // Keep the old balance so the change can be animated
            if(value != field)
            {
                // A change to zero neither starts an animation nor overwrites the previous
                // balance, so going from 5.0 to 0.0 leaves userPrevBalance unchanged.
                if(value != 0.0)
                {
                    animateBalance = true
                    userPrevBalance = field
                }
            }
            field = value
        }
    // The balance scaled by 1000, e.g. 1.25 becomes 1250.0.
    val userBalancePtc
        get() = userBalance * 1000
    var userPrevBalance = 0.0
    val userPrevBalancePtc
        get() = userPrevBalance * 1000
    // Only the userBalance setter raises it, and nothing in this object lowers it.
    var animateBalance: Boolean = false
    var isDailyMaxExceed = false
    var firebaseToken: String = String.empty()
    var adID: String = String.empty()
    var lastBalanceMillis = 0L

    var navigateToSignIn = false

    var needFeedUpdate = false
    var needDabblEarningsUpdate = false
    var needReferralEarningsUpdate = false
    var needMilestonesUpdate = false
    var needUserUpdate = false
    var showBalanceQuick = false
    var needProgramUpdate = false
    var needProfileImageUpdate = false
    fun clear()
    {
        userBalance = 0.0
        // Reset explicitly, because setting the balance to zero above leaves userPrevBalance
        // untouched.
        userPrevBalance = 0.0
        isDailyMaxExceed = false
        firebaseToken = String.empty()
        navigateToSignIn = true
    }

    fun onRefresh()
    {
        needFeedUpdate = true
        needDabblEarningsUpdate = true
        needReferralEarningsUpdate = true
        needMilestonesUpdate = true
        needUserUpdate = true
        showBalanceQuick = true
        needProgramUpdate = true
    }
}
