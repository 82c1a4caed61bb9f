/*
 * Shows a single welcome screen with two actions instead of the paged walkthrough. On view
 * creation it logs a one-screen tutorial analytics event. Each button first records the tutorial
 * as finished and then navigates to sign-up or sign-in. The view binding is created in
 * onCreateView and dropped in onDestroyView.
 */
package com.renbenia.standalone.features.auth.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import com.renbenia.standalone.R
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentWelcomeBinding
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.utils.AmplitudeApi
import org.koin.android.ext.android.inject

class WelcomeFragment : BaseFragment(R.layout.fragment_welcome) {

    private var _binding: FragmentWelcomeBinding? = null
    /**
     * Throws if read after onDestroyView has nulled the backing field.
     */
    private val binding: FragmentWelcomeBinding
        get() = _binding!!

    private val sharedPrefsManager: SharedPrefsManager by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWelcomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on each view creation, so returning to this screen logs the event again.
        AmplitudeApi.eventSingleTutorialScreen(requireContext())

        binding.btnCreateAccount.setOnClickListener {
            // The flag is written before navigation, so it is set even when the user later backs
            // out of sign-up.
            sharedPrefsManager.setTutorialFinished()
            Navigation.findNavController(it)
                .navigate(R.id.action_welcomeFragment_to_signUpFragment)
        }

        binding.btnAlreadyCreated.setOnClickListener {
            sharedPrefsManager.setTutorialFinished()
            Navigation.findNavController(it)
                .navigate(R.id.action_welcomeFragment_to_signInFragment)
        }
    }

}
