/*
 * Lets a signing-up user create a password. Each edit of the password field goes to
 * CreatePasswordViewModel, which drives the confirm button state, a requirements dialog, a
 * progress indicator, navigation to sign-in and the credentials to sign in with. Sign-up data
 * comes from, and sign-in goes to, the AuthActivityViewModel shared with the host activity.
 * onViewCreated copies that data into this screen's view model before listeners are attached and
 * initialize() runs.
 */
package com.renbenia.standalone.features.auth.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentCreatePasswordBinding
import com.renbenia.standalone.features.auth.AuthActivity
import com.renbenia.standalone.features.auth.AuthActivityViewModel
import com.renbenia.standalone.features.auth.view.AccentButtonDisablable
import com.renbenia.standalone.features.dialogs.SimpleDialog
import com.renbenia.standalone.features.user.UserCredentialsEntity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreatePasswordFragment : BaseFragment(), AccentButtonDisablable {

    val viewModel: CreatePasswordViewModel by viewModel()
    val activityViewModel: AuthActivityViewModel by sharedViewModel()

    private var _binding: FragmentCreatePasswordBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws on
     * the null backing field.
     */
    private val binding: FragmentCreatePasswordBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentCreatePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy while it
        // lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned first so the view model already holds sign-up data when listeners fire or
        // initialize() runs.
        viewModel.userData = activityViewModel.signUpData
        setViewListeners()
        viewModel.initialize()
    }

    override fun setupObservers() {
        observe(viewModel.enterButtonEnabled) { setAccentButtonEnabled(binding.btnCreatePass, it) }
        observe(viewModel.showPasswordDialog) { showPasswordDialog() }
        // Null credentials are ignored; non-null ones are handed to the shared activity view model
        // to sign in.
        observe(viewModel.signIn) { credentials: UserCredentialsEntity? ->
            credentials?.let { activityViewModel.signIn(it) }
        }
        // A null value is skipped, and the safe cast means progress shows only when the host is an
        // AuthActivity.
        observe(viewModel.showProgress) { progressBar ->
            progressBar?.let {
                (activity as? AuthActivity)?.showLoadingProgress(progressBar)
            }
        }
        observe(viewModel.navigateToSignIn) {
            findNavController().navigate(R.id.action_createPasswordFragment_to_signInFragment)
        }
    }

    private fun setViewListeners() {
        binding.btnCreatePass.setOnClickListener { viewModel.onPasswordConfirm() }
        binding.btnPassSignIn.setOnClickListener { viewModel.onSignInClick() }
        binding.etPasswordCreate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit sends the full current text; a null Editable would arrive as the string
            // "null" through Kotlin's nullable toString.
            override fun afterTextChanged(editable: Editable?) {
                viewModel.onPasswordTextChanged(editable.toString())
            }
        })
    }

    private fun showPasswordDialog() {
        SimpleDialog.show(
            requireActivity(),
            R.string.password_requirements_title,
            R.string.password_requirements_subtitle
        )
    }
}
