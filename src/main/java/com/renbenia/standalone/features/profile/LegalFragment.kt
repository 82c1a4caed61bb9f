/*
 * Shows a legal menu with two rows, terms of use and privacy policy, each opening the confidence
 * screen through the navigation graph with a "confidence_type" argument of TYPE_TOU or TYPE_PP.
 * The view binding exists only between onCreateView and onDestroyView. onStart sets the host
 * toolbar title, so the fragment relies on being hosted by ProfileActivity.
 */
package com.renbenia.standalone.features.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.renbenia.standalone.R
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentLegalBinding
import com.renbenia.standalone.features.profile.confidence.ConfidenceActivity

class LegalFragment : BaseFragment() {
    private var _binding: FragmentLegalBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLegalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to the destroyed view tree.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutLegalToS.tvMenuText.text = getString(R.string.tou)
        binding.layoutLegalToS.root.setOnClickListener {
            // The destination is an activity, so the bundle reaches it as launch arguments; the
            // two rows differ only in label and type constant.
            findNavController().navigate(R.id.confidenceActivity, bundleOf("confidence_type" to ConfidenceActivity.TYPE_TOU))
        }

        binding.layoutLegalPP.tvMenuText.text = getString(R.string.pp)
        binding.layoutLegalPP.root.setOnClickListener {
            findNavController().navigate(R.id.confidenceActivity, bundleOf("confidence_type" to ConfidenceActivity.TYPE_PP))
        }
    }

    override fun onStart() {
        // Runs each time the fragment becomes visible again, such as after returning from the
        // confidence screen; the cast throws under any other host activity.
        super.onStart()
        (requireActivity() as ProfileActivity).changeTitle(getString(R.string.legal))
    }
}
