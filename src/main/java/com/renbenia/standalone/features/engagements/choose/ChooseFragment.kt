/*
 * Shows a choose engagement by finding the engagement whose id matches the "id" argument in the
 * shared view model's feed item, then handing it to a ChooseEngagementViewModel. The fragment
 * turns that view model's LiveData into the ListView, the title, answer colouring and a results
 * dialog. Completion and QA answers go back to the shared view model. The results dialog's
 * dismissal calls onDoneClick, which is what finishes after results are shown. An OM session is
 * attached to the background image view when initOm emits.
 */
package com.renbenia.standalone.features.engagements.choose

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.databinding.FragmentChooseBinding
import com.renbenia.standalone.features.dialogs.ChooseResultDialog
import com.renbenia.standalone.features.engagements.BaseEngagementFragment
import com.renbenia.standalone.features.engagements.EngagementViewModel
import com.renbenia.standalone.features.engagements.ResultView
import com.renbenia.standalone.features.entities.EngagementEntity
import com.renbenia.standalone.features.entities.OMDetailsEntity
import com.renbenia.standalone.features.entities.OptionEntity
import com.renbenia.standalone.features.utils.getPx
import com.renbenia.standalone.managers.OMManager
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseFragment : BaseEngagementFragment() {

    private var _binding: FragmentChooseBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView, and the accessor throws outside that
     * window.
     */
    private val binding get() = _binding!!

    private val sharedViewModel: EngagementViewModel by sharedViewModel()

    private val viewModel: ChooseEngagementViewModel by viewModel()

    /**
     * Remembers the clicked row so setAnswerColor can paint it when paintAnswer emits after the
     * click.
     */
    private var selectedTextView: TextView? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentChooseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = arguments?.getString("id")
        // A missing feed item, missing argument or unmatched id ends the activity before any
        // listener or view model setup.
        val engagementEntity = sharedViewModel.feedItem?.engagements?.firstOrNull { it.id == id }

        if (engagementEntity == null || id == null) {
            requireActivity().finish()
            return
        }

        setupListeners()
        viewModel.initialize(engagementEntity)
    }

    private fun setupListeners() {
        binding.chooseList.setOnItemClickListener { _, view, position, _ ->
            selectedTextView = view as TextView
            viewModel.onOptionClick(position)
        }
    }

    override fun setupObservers() {
        observe(viewModel.preloadImage) {
            if (it != null) {
                preloadBackground(it)
            }
        }
        observe(viewModel.setTitleText) { binding.tvChooseTitle.text = it }
        observe(viewModel.setOptions, ::showOptions)
        observe(viewModel.presentResults, ::showResults)
        observe(viewModel.finishEngagement) {
            if (it != null) {
                sharedViewModel.onEngagementCompleted(it)
            }
        }
        observe(viewModel.paintAnswer, ::setAnswerColor)
        observe(viewModel.moveToQaWithReaction, ::navigateToQa)
        observe(viewModel.initOm, ::initOmManager)
    }

    private fun setAnswerColor(isCorrect: Boolean?) {
        if (isCorrect == null) return

        val color = if (isCorrect) Color.GREEN else Color.RED

        selectedTextView?.setTextColor(color)
        selectedTextView?.setBackgroundColor(Color.LTGRAY)
    }

    override fun onBackgroundLoaded(bitmap: Bitmap) {
        binding.ivChoose.setImageBitmap(bitmap)
        sharedViewModel.imageLoaded = true
    }

    /**
     * Estimates the height as one getPx(40) per row plus padding and dividers, capped at
     * getPx(250). If getPx(40) were 100, getPx(250) were 625 and dividers were 2, then 3 rows with
     * no padding give 300+4=304. Eight rows give 814, which is capped to 625.
     */
    private fun ListView.setListViewHeightBasedOnChildren() {
        val listAdapter: ListAdapter = adapter ?: return

        var totalHeight = paddingTop + paddingBottom
        for (i in 0 until listAdapter.count) {
            totalHeight += getPx(40)
        }

        totalHeight += dividerHeight * (listAdapter.count - 1)

        layoutParams.height = if (totalHeight >= getPx(250)) getPx(250) else totalHeight
    }

    private fun showOptions(options: List<OptionEntity>?) {
        // A null option list is treated like a missing engagement and closes the activity.
        if (options == null) {
            requireActivity().finish()
            return
        }

        val adapter = ArrayAdapter(
                requireContext(),
                R.layout.model_choose_text,
                options.map { it.answer }
        )
        binding.chooseList.adapter = adapter
        binding.chooseList.setListViewHeightBasedOnChildren()
    }

    private fun showResults(options: Pair<String, List<ResultView>>?) {
        if (options == null) return

        ChooseResultDialog().apply {
            title = options.first
            results = options.second
            // Dismissing the dialog is what completes a CHOOSE engagement whose results were
            // shown, using the position stored at click time.
            onDismiss = {
                viewModel.onDoneClick()
            }
            show(this@ChooseFragment.requireActivity().supportFragmentManager, tag)
        }
    }

    private fun navigateToQa(selectedAnswer: Pair<Boolean, String>?) {
        if (selectedAnswer == null) return

        sharedViewModel.onQaOptionSelected(selectedAnswer)
    }

    override fun initOmManager(engagementEntity: EngagementEntity?) {
        if (engagementEntity == null) {
            return
        }

        val listOfDetails = arrayListOf<OMDetailsEntity>()
        // Only tags flagged verify are turned into OM details.
        for (tag in engagementEntity.tags.filter { it.verify }) {
            listOfDetails.add(OMDetailsEntity(tag.tag, tag.vendorKey, tag.parameters))
        }

        // A new OMManager is created on each emission and immediately starts a session and records
        // an impression against the background image view.
        omManager = OMManager(listOfDetails, false)
        omManager!!.withAdView(binding.ivChoose)
        omManager!!.startSession()
        omManager!!.onImpression()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onStart() {
        super.onStart()

        // Forces portrait each time the fragment starts.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
