/*
 * Routes the splash screen to whichever screen SplashScreenViewModel picks. The fragment
 * subscribes to the view model's navigation events and its remote-param and sign-in requests, and
 * passes stored credentials to the shared AuthActivityViewModel. A BadCredentialsFailure from that
 * shared model goes back to the splash model, which then asks for the sign-in screen. onResume and
 * onPause are forwarded so the view model's minimum-display timer stops while paused and restarts
 * on return.
 */
package com.renbenia.standalone.features.auth.splash

import androidx.navigation.fragment.findNavController
import com.renbenia.standalone.R
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.features.auth.AuthActivityViewModel
import com.renbenia.standalone.features.auth.signin.BadCredentialsFailure
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.user.UserCredentialsEntity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashScreenFragment : BaseFragment(R.layout.fragment_splash_screen) {

    /**
     * Scoped to this fragment, unlike activityViewModel, which is shared with the other auth
     * fragments of the activity.
     */
    val viewModel by viewModel<SplashScreenViewModel>()
    private val activityViewModel by sharedViewModel<AuthActivityViewModel>()

    override fun setupObservers() {
        observe(viewModel.navigateOnboarding) {
            navigateTo(R.id.action_splashScreenFragment_to_onBoardingFragment)
        }
        observe(viewModel.navigateWelcome) {
            navigateTo(R.id.action_splashScreenFragment_to_welcomeFragment)
        }
        observe(viewModel.navigateToSignIn) {
            navigateTo(R.id.action_splashScreenFragment_to_signInFragment)
        }
        observe(viewModel.navigateToSignUp) {
            navigateTo(R.id.signUpFragment)
        }
        observe(viewModel.navigateToUpdate) {
            navigateTo(R.id.action_splashScreenFragment_to_updateFragment)
        }
        observe(viewModel.loadRemoteParams) {
            // `it` is the observed value, true when no saved credentials can sign in. Then
            // onParamsFetched runs once the fetch completes, after a failure too (on the defaults).
            RemoteConfigManager.getParams(requireActivity()) {
                // With false, stored credentials are being used, so no splash route is started
                // here and the sign-in result through activityViewModel decides what follows.
                if (it!!)
                    viewModel.onParamsFetched()
            }
        }
        observe(viewModel.signIn) {
            // signIn is a plain MutableLiveData, so a null value can reach this observer and is
            // skipped.
            if (it != null)
                activityViewModel.signIn(it)
        }
        observe(activityViewModel.failure, ::handleFailure)
    }

    /**
     * Only BadCredentialsFailure is acted on here; any other failure is ignored by this screen.
     */
    private fun handleFailure(failure: Failure?) {
        when (failure) {
            is BadCredentialsFailure -> viewModel.onBadCredentials()
        }
    }

    private fun navigateTo(id: Int) {
        // Set before navigating, so the shared model already records the splash as handled when
        // the destination screen appears.
        activityViewModel.splashProcessed = true
        findNavController().navigate(id)
    }

    override fun onResume() {
        super.onResume()
        // Either starts the whole route decision or only restarts the minimum-display wait,
        // depending on the view model's state.
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }
}
