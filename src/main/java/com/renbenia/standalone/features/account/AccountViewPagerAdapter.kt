/*
 * Supplies the account pager's fragments by position: earnings at 0, my cards at 1, receipts at 2.
 * The caller chooses the page count, so a count of 2 hides receipts.
 */
package com.renbenia.standalone.features.account

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renbenia.standalone.features.account.mycards.MyCardsFragment
import com.renbenia.standalone.features.account.program.ReceiptsFragment

/**
 * count must stay at most 3; a larger value makes the pager ask for position 3, which reaches the
 * else branch and throws.
 */
class AccountViewPagerAdapter(val count: Int, activity: AppCompatActivity) : FragmentStateAdapter(
    activity
) {
    override fun getItemCount(): Int {
        return count
    }

    override fun createFragment(position: Int): Fragment {
        return when(position){
            0 -> {
                EarningsFragment()
            }
            1 -> {
                MyCardsFragment()
            }
            2 -> {
                ReceiptsFragment()
            }
            else -> {
                throw IllegalArgumentException("not implemented account fragment position")
            }
        }
    }
}
