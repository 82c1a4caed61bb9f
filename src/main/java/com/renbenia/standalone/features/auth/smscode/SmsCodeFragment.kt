/*
 * Runs the SMS code entry screen of the auth flow. It binds the layout and passes typed text and
 * the start-over click to SmsCodeViewModel. It turns that model's events into navigation, dialogs,
 * a progress indicator or a sign-in on the activity-scoped AuthActivityViewModel. onViewCreated
 * copies the flow type, plus either the sign-up nonce token or the reset data, from the shared
 * model into the screen model, so the shared model must hold them before this screen opens.
 * Failures are mapped to error dialogs by their type.
 */
package com.renbenia.standalone.features.auth.smscode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import com.renbenia.standalone.R
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.failure
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentSmsCodeBinding
import com.renbenia.standalone.features.auth.AuthActivity
import com.renbenia.standalone.features.auth.AuthActivityViewModel
import com.renbenia.standalone.features.dialogs.SimpleDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmsCodeFragment : BaseFragment() {

    /**
     * Which flow the code confirms; onViewCreated chooses between the sign-up token and the reset
     * data by this value.
     */
    enum class SmsType {
        SIGN_UP,
        RESET_PASSWORD
    }

    /**
     * sharedViewModel scopes this model to the host activity, so it carries data between the auth
     * screens, while viewModel below belongs to this fragment alone.
     */
    private val activityViewModel by sharedViewModel<AuthActivityViewModel>()
    val viewModel by viewModel<SmsCodeViewModel>()

    private var _binding: FragmentSmsCodeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSmsCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no views after they are destroyed.
        _binding = null
    }

    override fun setupObservers() {
        with(viewModel) {
            observe(goBackEvent) {
                findNavController().popBackStack()
            }
            observe(clearCode) {
                // Clearing the field also fires the text watcher, so onCodeEntered receives an
                // empty string.
                binding.etSmsCode.setText(String.empty(), TextView.BufferType.EDITABLE)
            }
            observe(showProgress) {
                // The cast is optional, so under any other host activity no progress is shown.
                it?.let { show -> (activity as? AuthActivity)?.showLoadingProgress(show) }
            }
            observe(navigateToPassword) {
                findNavController().navigate(R.id.action_smsCodeFragment_to_createPasswordFragment)
            }
            observe(showIncorrectCodeDialog) {
                showErrorDialog(R.string.incorrect_code)
            }
            observe(showResetSuccessDialog) {
                showResetSuccessDialog()
            }
            observe(signIn) {
                it?.let { credentials -> activityViewModel.signIn(credentials) }
            }
            failure(failure, this@SmsCodeFragment::handleFailure)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewListeners()
        // smsType is set before the branch that reads it, and any value other than SIGN_UP takes
        // the reset path.
        viewModel.smsType = activityViewModel.smsType
        if (viewModel.smsType == SmsType.SIGN_UP) {
            viewModel.token = activityViewModel.signUpData.nonceToken
        } else {
            viewModel.resetData = activityViewModel.resetData
        }
    }

    private fun setViewListeners() {
        binding.btnStartOver.setOnClickListener { viewModel.onOverClick() }
        binding.etSmsCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Called on every edit, including partial codes and programmatic clears, so the
                // view model must decide when the code is complete.
                viewModel.onCodeEntered(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun handleFailure(failure: Failure?) {
        when (failure) {
            // A null failure shows nothing, and failure types not listed get the generic error
            // text.
            null -> Unit
            is NumberExistsFailure -> showErrorDialog(R.string.number_already_used)
            is WrongCodeFailure -> showErrorDialog(R.string.incorrect_code)
            else -> showErrorDialog(R.string.some_error)
        }
    }

    private fun showErrorDialog(@StringRes subtitleInt: Int, onComplete: () -> Unit = {}) {
        SimpleDialog.show(requireActivity(), subtitleText = subtitleInt, onClose = onComplete)
    }

    private fun showResetSuccessDialog() {
        SimpleDialog.show(
            activity = requireActivity(),
            titleText = R.string.success,
            subtitleText = R.string.password_updated,
            button = R.string.ok,
            onClose = { viewModel.onResetEnd() }
        )
    }
}
