/*
 * Shows the user's gift cards in a list and lets them copy a card number or delete a card after a
 * confirmation dialog. Adapter clicks go to MyCardsViewModel, and its LiveData outputs drive the
 * list, the empty-state views, the clipboard snackbar and the dialog. The shared
 * AccountViewModel's updateCards reloads the list. The view binding exists only between
 * onCreateView and onDestroyView, and every binding access must fall inside that window.
 */
package com.renbenia.standalone.features.account.mycards

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.createSnackbar
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentMycardsBinding
import com.renbenia.standalone.features.account.AccountViewModel
import com.renbenia.standalone.features.dialogs.DoubleButtonDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MyCardsFragment : BaseFragment() {
    private val adapter: MyCardsAdapter by inject()

    private val viewModel: MyCardsViewModel by inject()

    private val sharedViewModel: AccountViewModel by sharedViewModel()

    private var _binding: FragmentMycardsBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMycardsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecycler()

        // Runs each time the view is created, so a recreated view is filled again from the
        // preloaded card list.
        viewModel.initialize()
    }

    private fun initRecycler() {
        binding.rvMyCards.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMyCards.adapter = adapter
        adapter.onCopyClickListener = {
            viewModel.onIdClick(it)
        }
        adapter.onDeleteClickListener = {
            viewModel.onDeleteCardClick(it)
        }
    }

    override fun setupObservers() {
        viewModel.run {
            observe(showCards) {
                // The adapter gets its own mutable copy, so its later removeCard calls do not
                // touch the view model's list. The `!!` holds because the view model only posts
                // non-null lists.
                adapter.collection = it!!.toMutableList()
            }
            observe(showNoCardsMessage, ::processNoCards)
            observe(copyToClipBoard, this@MyCardsFragment::copyToClipboardToast)
            observe(
                showDeleteConfirmationDialog,
                this@MyCardsFragment::showDeleteDialog
            )
            observe(removeCard) {
                adapter.removeCard(it!!)
            }
        }

        sharedViewModel.run {
            // Any update signal from the account screen re-reads the cards from PreloadedData. The
            // emitted value is ignored.
            observe(updateCards) {
                viewModel.initialize()
            }
        }
    }

    private fun copyToClipboardToast(text: String?) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // If the clipboard service is unavailable, nothing is copied and no snackbar is shown.
        if (clipboard != null) {
            val clip = ClipData.newPlainText("Card number: ", text)
            clipboard.setPrimaryClip(clip)

            val snack = createSnackbar(getString(R.string.copied_to_clipboard))
            snack.show()
        }
    }

    /**
     * The Boolean from the event is ignored, because the dialog content is fixed.
     */
    private fun showDeleteDialog(value: Boolean?) {
        val dialog = DoubleButtonDialog().apply {
            title = R.string.delete_card
            subtitle = R.string.delete_card_body
            firstButtonText = R.string.delete
            secondButtonText = R.string.keep
            // Confirming only notifies the view model, which already holds the card picked by the
            // earlier delete click, so the dialog needs no card reference.
            onOk = {
                viewModel.onDeleteDialogConfirm()
            }
            firstButtonColor = R.color.persimmon
        }
        dialog.show(requireActivity().supportFragmentManager, "delete")
    }

    /**
     * A null value changes nothing. True shows the empty message and hides the list and the flip
     * hint. False does the reverse.
     */
    private fun processNoCards(value: Boolean?) {
        if (value == null) return
        binding.run {
            tvEmptyList.visible(value)
            rvMyCards.visible(!value)
            tvFlipCard.visible(!value)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter before dropping the binding frees the RecyclerView from the
        // injected adapter, which outlives the view.
        binding.rvMyCards.adapter = null
        _binding = null
    }
}
