/*
 * Displays the preloaded receipt earnings in a vertical RecyclerView, or an empty-state message
 * when there are none. The view binding exists only between onCreateView and onDestroyView.
 * initRecycler runs in onViewCreated, once the binding is set, to wire up the layout manager, the
 * injected adapter and the visibility of the list, header and empty text.
 */
package com.renbenia.standalone.features.account.recentearnings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentReceiptEarningsBinding
import com.renbenia.standalone.features.PreloadedData
import org.koin.android.ext.android.inject

class ReceiptEarningsFragment : BaseFragment() {

    private var _binding: FragmentReceiptEarningsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!

    private val adapter: ReceiptEarningsAdapter by inject()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentReceiptEarningsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
    }

    private fun initRecycler() {
        binding.rvReceiptEarnings.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvReceiptEarnings.adapter = adapter
        binding.rvReceiptEarnings.visible(PreloadedData.receiptEarningList.isNotEmpty())
        binding.headerContainer.visible(PreloadedData.receiptEarningList.isNotEmpty())
        binding.tvEmptyList.visible(PreloadedData.receiptEarningList.isEmpty())
        if (PreloadedData.receiptEarningList.isNotEmpty()) {
            // Sorts a new copy newest first by earningDate. The adapter is fed only when there are
            // items, so for an empty list it keeps its current contents.
            adapter.collection = PreloadedData.receiptEarningList.sortedByDescending { receiptEarningsEntity ->  receiptEarningsEntity.earningDate  }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
