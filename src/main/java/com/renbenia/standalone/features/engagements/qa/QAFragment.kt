/*
 * Shows a question-and-answer engagement screen. It finds the engagement by the "id" argument in
 * the shared view model's feed item, hands it to QaViewModel, and renders the title, body and
 * header image that the view model publishes. Tapping the button reports completion to the shared
 * view model. OM sessions are built from the engagement's verified tags when initOm emits.
 */
package com.renbenia.standalone.features.engagements.qa

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.databinding.FragmentQaBinding
import com.renbenia.standalone.features.engagements.BaseEngagementFragment
import com.renbenia.standalone.features.engagements.EngagementViewModel
import com.renbenia.standalone.features.entities.EngagementEntity
import com.renbenia.standalone.features.entities.OMDetailsEntity
import com.renbenia.standalone.managers.OMManager
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class QAFragment : BaseEngagementFragment() {

    /**
     * Scoped to the host activity, so it holds the feed item and takes the completion callback,
     * while viewModel is private to this fragment.
     */
    private val sharedViewModel by sharedViewModel<EngagementViewModel>()
    private val viewModel by viewModel<QaViewModel>()
    private var _binding: FragmentQaBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every use must fall within the
     * view's lifetime.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding lets the view hierarchy be freed while the fragment instance stays
        // alive, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val engagementId: String? = arguments?.getString("id")

        // Engagements are matched by the "id" argument. Every item found is read as
        // EngagementEntity, so an item of another type throws here.
        val engagement =  sharedViewModel.feedItem?.engagements
            ?.find { it.id == engagementId }

        // A missing argument or no matching engagement closes the whole host activity instead of
        // showing an empty screen.
        if (engagement == null || engagementId == null) {
            requireActivity().finish()
            return
        }

        binding.btnGotIt.setOnClickListener { sharedViewModel.onQaCompleted() }

        viewModel.initialize(engagement)
    }

    override fun setupObservers() {
        viewModel.apply {
            // A null URL returns from the observer, so no background load starts.
            observe(preloadImage) { preloadBackground(url = it ?: return@observe) }
            observe(showTitleText) { binding.tvTitle.text = it }
            observe(showBodyText) { binding.tvBody.text = it }
            observe(initOm, ::initOmManager)
        }
    }

    override fun onBackgroundLoaded(bitmap: Bitmap) {
        binding.ivHeader.setImageBitmap(bitmap)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun initOmManager(engagement: EngagementEntity?) {
        // A null emission leaves both OM manager fields as they were.
        engagement ?: return

        val omDetails = mutableListOf<OMDetailsEntity>()
        val omDetailsAdditional = mutableListOf<OMDetailsEntity>()

        // Verified tags are split by type between the main and the additional OM session
        engagement.tags
            .filter { it.verify }
            .forEach { tag ->
                when (tag.type) {
                    "first" -> omDetails.add(OMDetailsEntity(tag.tag, tag.vendorKey, tag.parameters))
                    "second" -> omDetailsAdditional.add(
                        OMDetailsEntity(
                            tag.tag,
                            tag.vendorKey,
                            tag.parameters
                        )
                    )
                }
            }

        // Both managers are replaced on each emission. Only the main one is attached to the header
        // image, started and given an impression. The additional one is only built. Tags of any
        // other type are dropped, so verified tags typed "first", "second" and "other" give one
        // entry in each list.
        omManager = OMManager(omDetails, false)
        omManagerAdditional = OMManager(omDetailsAdditional, false)
        omManager!!.withAdView(binding.ivHeader)
        omManager!!.startSession()
        omManager!!.onImpression()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onStart() {
        super.onStart()
        // Requested in onStart, so portrait is set again each time the fragment becomes visible.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
