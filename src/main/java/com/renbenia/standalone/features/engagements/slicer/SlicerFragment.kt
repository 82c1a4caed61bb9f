/*
 * Shows one slicer engagement found in the shared view model's feed item by the "id" argument, and
 * closes the activity if none matches. The shared loading flag and the resume and pause calls feed
 * SlicerViewModel, whose hidePreview LiveData hides the preview overlay. A background bitmap goes
 * into the slicer view at once when on screen, otherwise it is cached until onResume, and a
 * finished slice reports completion to the shared view model.
 */
package com.renbenia.standalone.features.engagements.slicer

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renbenia.standalone.core.extension.invisible
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.databinding.FragmentSlicerBinding
import com.renbenia.standalone.features.engagements.BaseEngagementFragment
import com.renbenia.standalone.features.engagements.EngagementViewModel
import com.renbenia.standalone.features.entities.EngagementEntity
import com.renbenia.standalone.features.entities.OMDetailsEntity
import com.renbenia.standalone.managers.OMManager
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SlicerFragment : BaseEngagementFragment() {

    private var _binding: FragmentSlicerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding get() = _binding!!

    private val sharedViewModel by sharedViewModel<EngagementViewModel>()

    private val viewModel by viewModel<SlicerViewModel>()

    // We need this value cached to update view as soon we see fragment
    private var slicerImage: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSlicerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the argument or a matching engagement the activity closes before views or the
        // view model are set up.
        val engagementId = arguments?.getString("id")
        val engagement = sharedViewModel.feedItem?.engagements?.find { it.id == engagementId }
        if (engagement == null || engagementId == null) {
            requireActivity().finish()
            return
        }
        setupViews()

        viewModel.initialize(engagementEntity = engagement)
    }

    private fun setupViews() {
        binding.imageSlicerView.onSlicerEnds = {
            sharedViewModel.onEngagementCompleted("0")
        }
    }

    override fun setupObservers() {
        with(viewModel) {
            observe(preloadImage) { preloadBackground(url = it!!) }
            observe(initOm, ::initOmManager)
            observe(hidePreview) { it?.let { hidePreview(hide = it) } }
        }

        // The local view model combines the shared loading flag with on-screen state before hiding
        // the preview.
        observe(sharedViewModel.showLoading) { viewModel.onLoadingEnded(isLoading = it) }
    }

    private fun hidePreview(hide: Boolean?) {
        // Only true hides it; nothing here shows the preview again.
        if (hide == true) binding.previewContainer.invisible()
    }

    override fun onBackgroundLoaded(bitmap: Bitmap) {
        // onScreen comes from the base class; when false, the bitmap is kept so onResume can apply
        // it.
        if (onScreen) {
            binding.imageSlicerView.setBitmap(bitmap)
        } else {
            slicerImage = bitmap
        }
        sharedViewModel.imageLoaded = true
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()

        // The cached bitmap is applied on every resume and is not cleared after use, only in
        // onDestroyView.
        if (sharedViewModel.imageLoaded && slicerImage != null) {
            binding.imageSlicerView.setBitmap(slicerImage!!)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        slicerImage = null
        _binding = null
    }

    override fun initOmManager(engagement: EngagementEntity?) {
        // A null engagement returns before assignment, so omManager keeps its old value; otherwise
        // only tags with verify set are passed, and the session and impression start at once.
        omManager = engagement?.let {
            OMManager(
                    it.tags.filter { it.verify }.map { OMDetailsEntity(it.tag, it.vendorKey, it.parameters) }.toMutableList(),
                    false
            ).also {
                it.startSession()
                it.onImpression()
            }
        } ?: return
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onStart() {
        super.onStart()
        // Portrait is re-requested on each start.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
