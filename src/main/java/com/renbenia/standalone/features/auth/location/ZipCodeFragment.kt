/*
 * Shows the zip code entry screen and shares LocationViewModel with its activity through Koin's
 * sharedViewModel, so both see the same state. Each text change is passed to onCodeEntered, and
 * the view model decides when a request goes out. The screen observes showError and failure to
 * mark the field as wrong or to show a network dialog. The binding is only valid between
 * onCreateView and onDestroyView.
 */
package com.renbenia.standalone.features.auth.location

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renbenia.standalone.R
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.failure
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentZipCodeBinding
import com.renbenia.standalone.features.dialogs.SimpleDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ZipCodeFragment : BaseFragment() {

    private var _binding: FragmentZipCodeBinding? = null

    /**
     * Throws if it is used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val activityViewModel: LocationViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentZipCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed while the fragment instance stays
        // alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etZipCode.let {
            // Sets 5f on the field, which matches the five-character length that onCodeEntered
            // requires.
            it.mNumChars = 5f
        }
        setViewListeners()
        // The host must be a LocationActivity, or this cast throws when the button is clicked.
        binding.btnZipDecline.setOnClickListener {
            (activity as LocationActivity).onZipBack()
        }
    }

    private fun setViewListeners() = with(binding) {
        etZipCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, including deletions, so the error flag resets as soon as
                // the code changes.
                activityViewModel.onCodeEntered(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun setupObservers() {
        observe(activityViewModel.showError, ::indicateError)
        failure(activityViewModel.failure, ::handleFailure)
    }

    private fun handleFailure(failure: Failure?) {
        // A network failure shows a dialog. Any other failure, including null, only marks the
        // field as wrong.
        when (failure) {
            is Failure.NetworkConnection -> SimpleDialog.show(requireActivity(), subtitleText = R.string.network_error)
            else -> indicateError(true)
        }
    }

    private fun indicateError(show: Boolean?) {
        // LiveData values can be null, so null is skipped instead of being treated as false.
        show ?: return
        binding.etZipCode.indicateError = show
        // Redraws the field so the new error state shows at once.
        binding.etZipCode.invalidate()
    }
}
