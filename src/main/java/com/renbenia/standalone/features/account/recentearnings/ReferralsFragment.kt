/*
 * Shows the preloaded referral earnings in a vertical list with an injected adapter, newest
 * referral first. When the list is empty, an empty-list message replaces both the list and its
 * header. The view binding is held only between onCreateView and onDestroyView.
 */
package com.renbenia.standalone.features.account.recentearnings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentReferralsBinding
import com.renbenia.standalone.features.PreloadedData
import org.koin.android.ext.android.inject

class ReferralsFragment : BaseFragment() {

    private val adapter: DabblEarningsAdapter by inject()

    private var _binding: FragmentReferralsBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentReferralsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept while the fragment lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
    }

    private fun initRecycler() {
        binding.rvReferrals.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rvReferrals.adapter = adapter

        // Exactly one of the list and the empty message is visible; the header follows the list.
        binding.rvReferrals.visible(PreloadedData.referralEarningList.isNotEmpty())
        binding.tvEmptyList.visible(PreloadedData.referralEarningList.isEmpty())
        binding.headerContainer.visible(PreloadedData.referralEarningList.isNotEmpty())

        // An empty list leaves the adapter untouched; otherwise a sorted copy replaces its
        // collection and the whole list is redrawn.
        if (PreloadedData.referralEarningList.isNotEmpty()) {
            adapter.collection = PreloadedData.referralEarningList.sortedByDescending { it.referralDate }
            adapter.notifyDataSetChanged()
        }
    }
}
