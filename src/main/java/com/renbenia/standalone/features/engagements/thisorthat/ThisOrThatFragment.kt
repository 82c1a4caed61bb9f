/*
 * Shows a two-image "this or that" choice screen, passes taps on either image to its own view
 * model and draws what that view model emits. onViewCreated finds the engagement whose id matches
 * the "id" argument in the activity-shared view model's feed item, then calls initialize on the
 * local view model. From there, setupObservers sends the view model's outputs to image loading, to
 * the shared view model or to a result dialog. The first image comes in through the base class's
 * onBackgroundLoaded and the second through a Glide bitmap request, and each reports back with
 * imageLoaded.
 */
package com.renbenia.standalone.features.engagements.thisorthat

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.databinding.FragmentThisorthatBinding
import com.renbenia.standalone.features.dialogs.ThisOrThatDialog
import com.renbenia.standalone.features.engagements.BaseEngagementFragment
import com.renbenia.standalone.features.engagements.EngagementViewModel
import com.renbenia.standalone.features.entities.EngagementEntity
import com.renbenia.standalone.features.entities.OMDetailsEntity
import com.renbenia.standalone.managers.OMManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ThisOrThatFragment : BaseEngagementFragment() {

    private val sharedViewModel: EngagementViewModel by sharedViewModel()
    private val viewModel: ThisOrThatViewModel by viewModel()

    private var _binding: FragmentThisorthatBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentThisorthatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val id = arguments?.getString("id")
        val engagement = sharedViewModel.feedItem?.engagements?.firstOrNull { it.id == id }

        // A missing argument or an id with no matching engagement finishes the whole activity
        // rather than leaving an empty screen.
        if (engagement == null || id == null) {
            requireActivity().finish()
            return
        }

        // true stands for the first image and false for the second; the view model turns these
        // into the options "0" and "1".
        binding.ivFirst.setOnClickListener { viewModel.onVariantClick(true) }
        binding.ivSecond.setOnClickListener { viewModel.onVariantClick(false) }

        viewModel.initialize(engagement)
    }

    override fun setupObservers() {
        // The first URL goes to the base class's preloadBackground, whose bitmap comes back
        // through onBackgroundLoaded; the !! fails if the view model ever posts null.
        observe(viewModel.preloadImage) { preloadBackground(it!!) }
        observe(viewModel.showSecondImage) { loadImage(it!!) }
        observe(viewModel.setImagesLoaded) { sharedViewModel.imageLoaded = true }
        observe(viewModel.finishEngagement) { it?.let { sharedViewModel.onEngagementCompleted(it) } }
        observe(viewModel.showResult, ::showResultDialog)
        observe(viewModel.initOm, ::initOmManager)
    }

    /**
     * DiskCacheStrategy.NONE keeps this bitmap out of Glide's disk cache. onLoadCleared does
     * nothing, so the view keeps the last bitmap it was given.
     */
    private fun loadImage(url: String) {
        Glide.with(this)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    binding.ivSecond.setImageBitmap(resource)
                    viewModel.imageLoaded(false)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Reporting imageLoaded(true) here and imageLoaded(false) from loadImage lets the view model
     * tell when both images are shown, in either order.
     */
    override fun onBackgroundLoaded(bitmap: Bitmap) {
        binding.ivFirst.setImageBitmap(bitmap)
        viewModel.imageLoaded(true)
    }

    private fun showResultDialog(data: Pair<ThisOrThatResultView, ThisOrThatResultView>?) {
        // A null pair means there is nothing to show.
        data ?: return
        val dialog = ThisOrThatDialog()
        dialog.firstView = data.first
        dialog.secondView = data.second
        // Completion waits until the dialog is dismissed; the option follows which side is marked
        // chosen, using the same "0"/"1" encoding as finishEngagement.
        dialog.onDismiss = {
            val option = if (data.first.isChosen) "0" else "1"
            sharedViewModel.onEngagementCompleted(option)
        }
        dialog.show(requireActivity().supportFragmentManager, dialog.tag)
    }

    override fun initOmManager(engagement: EngagementEntity?) {
        engagement ?: return

        val firstList = mutableListOf<OMDetailsEntity>()
        val secondList = mutableListOf<OMDetailsEntity>()

        // Verified tags are split between the two images by their type
        engagement.tags.filter { it.verify }.forEach {
            // Verified tags of any other type are dropped.
            when (it.type) {
                "first" -> firstList.add(OMDetailsEntity(it.tag, it.vendorKey, it.parameters))
                "second" -> secondList.add(OMDetailsEntity(it.tag, it.vendorKey, it.parameters))
            }
        }

        // Both managers are stored in the base class fields, and each is attached to its own image
        // view before its session starts and its impression is reported.
        omManager = OMManager(firstList, false)
        omManagerAdditional = OMManager(secondList, false)

        omManager!!.withAdView(binding.ivFirst)
        omManagerAdditional!!.withAdView(binding.ivSecond)

        omManager!!.startSession()
        omManager!!.onImpression()

        omManagerAdditional!!.startSession()
        omManagerAdditional!!.onImpression()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onStart() {
        super.onStart()
        // Forces portrait each time the fragment starts; the lint suppression covers locking the
        // orientation in code.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
