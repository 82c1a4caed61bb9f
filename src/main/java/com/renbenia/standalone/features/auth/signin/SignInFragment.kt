/*
 * Hosts the sign-in screen. Taps, text edits and the keyboard's next action are forwarded to
 * SignInViewModel, and setupObservers turns its LiveData back into navigation, button state,
 * focus, keyboard hiding and the host activity's loading indicator. A sign-in payload is passed on
 * to the activity-scoped AuthActivityViewModel, whose own progress is shown the same way. The view
 * binding exists only between onCreateView and onDestroyView, so listeners and observers that
 * touch it must run in that window.
 */
package com.renbenia.standalone.features.auth.signin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.navigation.fragment.findNavController

import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.hideKeyboard
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentSignInBinding
import com.renbenia.standalone.features.auth.AuthActivity
import com.renbenia.standalone.features.auth.AuthActivityViewModel
import com.renbenia.standalone.features.auth.view.AccentButtonDisablable
import com.google.android.material.button.MaterialButton

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SignInFragment : BaseFragment(), AccentButtonDisablable {

    /**
     * Delegates straight to the default from AccentButtonDisablable. The enterButtonEnabled
     * observer calls it with the sign-in button.
     */
    override fun setAccentButtonEnabled(button: MaterialButton, enable: Boolean?) {
        super.setAccentButtonEnabled(button, enable)
    }

    private var _binding : FragmentSignInBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    private val binding: FragmentSignInBinding get() = _binding!!

    /**
     * Created on first access without synchronization, which holds because fragment callbacks run
     * on the main thread. Koin scopes this instance to the fragment.
     */
    val viewModel: SignInViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }
    /**
     * Koin's shared lookup returns the host activity's instance, so state here is shared with the
     * activity and its other fragments.
     */
    private val activityViewModel: AuthActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSignInBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewListeners()
        viewModel.initialize()
    }

    private fun setViewListeners() {
        binding.apply {
            btnResetPassword.setOnClickListener {
                viewModel.onResetClick()
            }
            btnSignIn.setOnClickListener {
                viewModel.onSignInClick()
            }
            btnSignUp.setOnClickListener {
                viewModel.onSignUpClick()
            }
            // Each edit reports the whole current text, so the view model always sees the full
            // value rather than the changed range.
            etSignInPhone.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.onPhoneTextChanged(editable.toString())
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            etSignInPassword.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.onPasswordTextChanged(editable.toString())
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            // Only the next action is forwarded. Returning true below marks every editor action as
            // handled, so the keyboard's default handling never runs for this field.
            binding.etSignInPhone.setOnEditorActionListener { _, actionId, _ ->
                if(actionId == EditorInfo.IME_ACTION_NEXT) {
                    viewModel.onEditNext()
                }
                true
            }
        }
    }

    override fun setupObservers() {
        // Reset is reached by destination id, while sign-up below goes through a declared
        // navigation action.
        observe(viewModel.navigateToReset) {
            findNavController().navigate(R.id.resetPasswordFragment)
        }
        observe(viewModel.navigateToSignUp) {
            findNavController().navigate(R.id.action_signInFragment_to_signUpFragment)
        }
        observe(viewModel.enterButtonEnabled) {
            setAccentButtonEnabled(binding.btnSignIn, it)
        }
        observe(viewModel.focusOnPassword) {
            binding.etSignInPassword.requestFocus()
        }
        // Null values are skipped, and the safe cast leaves the call out when the host is not an
        // AuthActivity.
        observe(viewModel.showProgress) {
            it?.let {
                (activity as? AuthActivity)?.showLoadingProgress(it)
            }
        }
        observe(viewModel.closeKeyboard) {
            requireActivity().hideKeyboard()
        }
        // A non-null payload is handed to the shared activity view model, whose progress state is
        // observed next.
        observe(viewModel.signIn) {
            it?.let {
                activityViewModel.signIn(it)
            }
        }

        // Both branches forward the Boolean unchanged to showLoadingProgress on the host
        // AuthActivity.
        observe(activityViewModel.showProgress) { showProgress ->
            when(showProgress) {
                true -> {
                    (activity as? AuthActivity)?.showLoadingProgress(showProgress)
                }
                false -> {
                    (activity as? AuthActivity)?.showLoadingProgress(showProgress)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference once the views are destroyed, since the fragment can outlive its
        // view, for example on the back stack.
        _binding = null
    }

}
