/*
 * Shows one video engagement and collects a like or not-for-me vote on it. The fragment finds its
 * engagement in the shared EngagementViewModel by the "id" argument and hands it to
 * RatableViewModel. From then on it only renders that view model's LiveData: a URL loads the
 * VideoView, Boolean flags show or hide the play and vote controls, and playVideo starts or pauses
 * playback. Clicks and video completion go back to RatableViewModel, while the vote itself goes to
 * the shared view model.
 */
package com.renbenia.standalone.features.engagements.ratable

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import com.renbenia.standalone.BuildConfig
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.databinding.FragmentRatableBinding
import com.renbenia.standalone.features.engagements.BaseEngagementFragment
import com.renbenia.standalone.features.engagements.EngagementViewModel
import com.renbenia.standalone.features.entities.EngagementEntity
import com.renbenia.standalone.features.entities.OMDetailsEntity
import com.renbenia.standalone.managers.OMManager
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RatableFragment : BaseEngagementFragment() {
    private var _binding: FragmentRatableBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private val viewModel by viewModel<RatableViewModel>()
    private val sharedViewModel by sharedViewModel<EngagementViewModel>()

    private var mediaController: MediaController? = null
    private var uri: Uri? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRatableBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment instance
        // itself stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val itemId = arguments?.getString("id")
        // This is null when the argument, the shared feed item or a matching id is missing.
        val engagement = sharedViewModel.feedItem?.engagements?.find { it.id == itemId }

        // With no engagement there is nothing to show, so the host activity is closed instead.
        if (engagement == null || itemId == null) {
            requireActivity().finish()
            return
        }

        setupListeners()

        sharedViewModel.imageLoaded = true
        viewModel.initialize(engagement)
    }

    private fun setupListeners() {
        binding.btnPlay.setOnClickListener { viewModel.onPlayClick() }
        binding.videoView.setOnCompletionListener { viewModel.onVideoCompleted() }

        // The vote is sent as a string: "1" for like it and "0" for not for me.
        binding.btnLikeIt.setOnClickListener { sharedViewModel.onEngagementCompleted("1") }
        binding.btnNotForMe.setOnClickListener { sharedViewModel.onEngagementCompleted("0") }
    }

    override fun setupObservers() {
        // Each LiveData is bound to exactly one render method below.
        observe(viewModel.loadVideo, ::loadVideoByUrl)
        observe(viewModel.setVideoText, ::showVideoText)
        observe(viewModel.presentVoteSection, ::showVoteSection)
        observe(viewModel.presentPlayButton, ::showPlayButton)
        observe(viewModel.playVideo, ::startVideo)
        observe(viewModel.initOm, ::initOmManager)
    }

    private fun startVideo(play: Boolean?) {
        // A null value is ignored, so an unset LiveData never touches the player.
        if (play == null) return
        if (play) {
            binding.videoView.start()
        } else {
            binding.videoView.pause()
        }
    }

    private fun showVoteSection(present: Boolean?) {
        if (present == null) return
        binding.btnLikeIt.visible(present)
        binding.btnNotForMe.visible(present)
        binding.tvVideoEnd.visible(present)
    }

    private fun showPlayButton(present: Boolean?) {
        if (present == null) return
        binding.btnPlay.visible(present)
    }

    private fun showVideoText(text: String?) {
        binding.tvVideoTitle.setText(text)
    }

    private fun loadVideoByUrl(url: String?) {
        if (url == null) return

        // The second argument is MediaController's fast-forward flag, taken from the build config.
        // A new controller is created for each URL that is emitted.
        mediaController = MediaController(requireContext(), BuildConfig.TEST_ADS)
        mediaController?.setAnchorView(binding.videoView)
        uri = Uri.parse(url)
        binding.videoView.setMediaController(mediaController)
        binding.videoView.setVideoURI(uri)
        binding.videoView.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        // The view model then emits playVideo false and shows the play button, so the video pauses
        // and can be restarted by tapping play.
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onStart() {
        super.onStart()
    }

    override fun initOmManager(engagement: EngagementEntity?) {
        if (engagement == null) return
        val omTagList = arrayListOf<OMDetailsEntity>()
        // Only tags marked verify reach OMManager. If none are marked, it gets an empty list.
        engagement.tags.filter { it.verify }.forEach { tag ->
            omTagList.add(OMDetailsEntity(tag.tag, tag.vendorKey, tag.parameters))
        }
        omManager = OMManager(omTagList, false)

        // The manager is bound to the video view before the session starts, and the impression and
        // loaded events are reported right after, in that order.
        with(omManager!!) {
            withAdView(binding.videoView)
            startSession()
            onImpression()
            onLoaded()
        }
    }
}
