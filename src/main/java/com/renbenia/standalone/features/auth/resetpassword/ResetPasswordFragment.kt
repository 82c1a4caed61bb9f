/*
 * Drives the password-reset screen by forwarding every user action on the phone and password
 * fields and the two buttons to ResetPasswordViewModel, then reacting to the view model's observed
 * streams. Those streams toggle the reset button, hide the keyboard, move focus, show dialogs and
 * progress, and navigate back or onward to the SMS-code step. Before that navigation it writes the
 * reset data into the activity-scoped AuthActivityViewModel. Failures are mapped to dialogs, a
 * retry or the update screen.
 */
package com.renbenia.standalone.features.auth.resetpassword

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.renbenia.standalone.R
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.failure
import com.renbenia.standalone.core.extension.hideKeyboard
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentResetPasswordBinding
import com.renbenia.standalone.features.auth.AuthActivity
import com.renbenia.standalone.features.auth.AuthActivityViewModel
import com.renbenia.standalone.features.auth.signin.BadCredentialsFailure
import com.renbenia.standalone.features.auth.signin.NeedAppUpdateFailure
import com.renbenia.standalone.features.auth.signin.NumberNotAssociatedFailure
import com.renbenia.standalone.features.auth.smscode.SmsCodeFragment
import com.renbenia.standalone.features.auth.view.AccentButtonDisablable
import com.renbenia.standalone.features.dialogs.DoubleButtonDialog
import com.renbenia.standalone.features.dialogs.SimpleDialog
import com.renbenia.standalone.utils.PhoneUtils
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ResetPasswordFragment : BaseFragment(), AccentButtonDisablable {

    /**
     * The view model is created on first access; LazyThreadSafetyMode.NONE skips locking, so it
     * must only be read from one thread, which lifecycle callbacks and listeners on the main
     * thread satisfy.
     */
    val viewModel: ResetPasswordViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel(clazz = ResetPasswordViewModel::class) }
    /**
     * getSharedViewModel scopes this view model to the host activity, so values written here
     * outlive this fragment and are visible to the next destination.
     */
    private val activityViewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<AuthActivityViewModel>() }

    private var _binding: FragmentResetPasswordBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView
     * clears it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentResetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewListeners()
        // Listeners are attached first, then the view model is started.
        viewModel.initialize()
    }

    private fun setViewListeners() {
        binding.btnReset.setOnClickListener {
            viewModel.onResetClick()
        }

        binding.btnResetCancel.setOnClickListener {
            viewModel.onCancelClick()
        }

        binding.etResetPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(et: Editable?) {
                viewModel.onPhoneTextChanged(et.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        binding.etResetPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                viewModel.onPasswordTextChanged(p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        // Only gaining focus reports to the view model; losing focus does nothing.
        binding.etResetPassword.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                viewModel.onPasswordClick()
            }
        }

        binding.etResetPhone.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> viewModel.onEditNext()
            }
            // Returning true for every action, not only IME_ACTION_NEXT, marks each editor action
            // on the phone field as handled.
            true
        }
    }

    /**
     * Binds each view model stream to one UI effect; effects that touch binding assume the view
     * still exists.
     */
    override fun setupObservers() {
        observe(viewModel.enterButtonEnabled) {
            setAccentButtonEnabled(binding.btnReset, it)
        }
        observe(viewModel.closeKeyboard) {
            requireActivity().hideKeyboard()
        }
        observe(viewModel.cancelEvent) {
            findNavController().popBackStack()
        }
        observe(viewModel.focusOnPassword) {
            binding.etResetPassword.requestFocus()
        }
        observe(viewModel.showPasswordDialog) {
            showPasswordRequirementsDialog()
        }
        observe(viewModel.showConfirmationDialog) {
            showConfirmationDialog(it)
        }
        observe(viewModel.showProgress) {
            // Null values are skipped, and the cast makes this a no-op when the host is not
            // AuthActivity.
            it?.let {
                (activity as? AuthActivity)?.showLoadingProgress(it)
            }
        }
        observe(viewModel.navigateToSmsCode) {
            it?.let {
                // Type and reset data are stored on the shared view model before navigate, so they
                // are already set when the SMS-code destination is created.
                activityViewModel.smsType = SmsCodeFragment.SmsType.RESET_PASSWORD
                activityViewModel.resetData = it
                findNavController().navigate(R.id.action_resetPasswordFragment_to_smsCodeFragment)
            }
        }
        failure(viewModel.failure, ::handleFailure)
    }

    /**
     * Suppresses the lint warning for toUpperCase using the default locale.
     */
    @SuppressLint("DefaultLocale")
    private fun showConfirmationDialog(phone: String?) {
        // A null phone shows nothing; OK confirms via onPhoneConfirmed, and cancel only closes the
        // dialog.
        phone?.let {

            AlertDialog.Builder(requireContext())
                .setTitle(requireContext().getString(R.string.confirm_number))
                .setMessage(PhoneUtils.formatPhone(phone))
                .setPositiveButton(requireContext().getString(R.string.ok)) { _, _ ->

                    viewModel.onPhoneConfirmed()
                }
                .setNegativeButton(requireContext().getString(R.string.cancel).toUpperCase()) { _, _ -> }
                .create().show()
        }
    }

    /**
     * Maps each known failure type to a user-facing reaction; any other failure, including null,
     * is ignored.
     */
    private fun handleFailure(failure: Failure?) {
        when (failure) {
            is Failure.NetworkConnection -> {
                SimpleDialog.show(
                    requireActivity(),
                    subtitleText = R.string.network_error
                )
            }
            is Failure.ServerError -> {
                // Offers a retry: the trailing lambda runs viewModel.onRetry when the try-again
                // button is chosen.
                DoubleButtonDialog.show(
                    requireActivity(),
                    R.string.sorry,
                    R.string.server_error,
                    R.string.try_again,
                    R.string.close
                ) {
                    viewModel.onRetry()
                }
            }
            is NumberNotAssociatedFailure -> {
                SimpleDialog.show(
                    requireActivity(),
                    subtitleText = R.string.cellular_error
                )
            }
            is BadCredentialsFailure -> {
                SimpleDialog.show(
                    requireActivity(),
                    R.string.oops,
                    R.string.bad_credentials
                )
            }
            is NeedAppUpdateFailure -> {
                // An outdated app leaves this flow for the update screen instead of showing a
                // dialog.
                findNavController().navigate(R.id.updateFragment)
            }
            else -> Unit
        }
    }

    private fun showPasswordRequirementsDialog() {
        SimpleDialog.show(
            requireActivity(),
            R.string.password_requirements_title,
            R.string.password_requirements_subtitle
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding views
        // after they are destroyed.
        _binding = null
    }
}
