/*
 * Maps pager positions 0, 1 and 2 to the Dabbl, referral and receipt fragments. Any other position
 * throws.
 */
package com.renbenia.standalone.features.account.recentearnings

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class EarningsViewPagerAdapter(val count: Int, activity: AppCompatActivity) :
    FragmentStateAdapter(activity) {

    /**
     * The caller supplies the count. Any count above three makes createFragment throw.
     */
    override fun getItemCount(): Int = count

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> DabblEarningsFragment()
            1 -> ReferralsFragment()
            2 -> ReceiptEarningsFragment()
            else -> throw IllegalArgumentException("not implemented account fragment position")
        }
    }
}
