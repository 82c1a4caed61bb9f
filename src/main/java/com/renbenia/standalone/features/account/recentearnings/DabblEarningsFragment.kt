/*
 * Shows the preloaded Dabbl earnings in a vertical RecyclerView, sorted newest first by
 * createdDate. The binding exists only from onCreateView until onDestroyView, and onViewCreated
 * sets up the recycler within that window. An empty list hides the recycler and header and shows
 * the empty message.
 */
package com.renbenia.standalone.features.account.recentearnings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentDabblEarningsBinding
import com.renbenia.standalone.features.PreloadedData
import org.koin.android.ext.android.inject

class DabblEarningsFragment : BaseFragment() {

    private var _binding: FragmentDabblEarningsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    private val adapter: DabblEarningsAdapter by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDabblEarningsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
    }

    private fun initRecycler() {
        binding.rvDabblEarnings.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        binding.rvDabblEarnings.adapter = adapter
        binding.rvDabblEarnings.visible(!PreloadedData.dabbleEarningList.isEmpty())
        binding.headerContainer.visible(!PreloadedData.dabbleEarningList.isEmpty())
        binding.tvEmptyList.visible(PreloadedData.dabbleEarningList.isEmpty())

        // sortedByDescending gives the adapter a new sorted list. The source list is read only
        // here, each time the view is created.
        if (!PreloadedData.dabbleEarningList.isEmpty()) {
            adapter.collection = PreloadedData.dabbleEarningList.sortedByDescending { it.createdDate }
        }
    }
}
