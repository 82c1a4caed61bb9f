/*
 * Builds the fragments for the gift card pager, using the page count from its constructor and one
 * fragment class per position from 0 to 2.
 */
package com.renbenia.standalone.features.account.retailers.order

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renbenia.standalone.features.account.retailers.order.placeOrder.CardTermsFragment

class GiftCardViewPagerAdapter(
    private val count: Int,
    activity: AppCompatActivity
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = count

    /**
     * Each call builds a new fragment, and any position above 2 throws, so a count above 3 fails
     * once such a page is reached.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> CardDescriptionFragment()
            1 -> CardDataFragment()
            2 -> CardTermsFragment()
            else -> throw IllegalArgumentException("not implemented account fragment position")
        }
    }
}
