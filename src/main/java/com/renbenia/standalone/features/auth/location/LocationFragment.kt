/*
 * Forwards taps on the page's three buttons. Accept and decline go to the LocationViewModel shared
 * with the host activity, and the zip option goes to the activity itself. The binding is only
 * valid between onCreateView and onDestroyView.
 */
package com.renbenia.standalone.features.auth.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentLocationBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The first page of LocationActivity: share the location, decline, or enter a zip code instead.
 */
class LocationFragment : BaseFragment() {

    private var _binding: FragmentLocationBinding? = null

    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so the activity and this fragment share one view model's state
     * and events.
     */
    private val activityViewModel: LocationViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view be collected while the fragment itself is still
        // kept.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnLocationAccept.setOnClickListener { activityViewModel.onAcceptClick() }
        binding.btnLocationDecline.setOnClickListener { activityViewModel.onDeclineClick() }
        // The host must be a LocationActivity for this cast to succeed.
        binding.btnLocationZip.setOnClickListener { (activity as LocationActivity).onZipClick() }
    }
}
