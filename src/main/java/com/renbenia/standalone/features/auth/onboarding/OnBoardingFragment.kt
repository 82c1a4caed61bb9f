/*
 * Shows a four-page swipeable walkthrough built from a drawable list and three string arrays, with
 * a tab-strip page indicator, and leads to sign-up or sign-in. onViewCreated builds the page
 * models and hands them to OnBoardingAdapter with two button callbacks. The first callback pages
 * forward and, on the last page, marks the tutorial finished and opens sign-up. The second
 * callback marks it finished and opens sign-in. pagerCallback reads the binding, so it is
 * registered after the adapter is set and unregistered in onDestroyView before the binding is
 * cleared.
 */
package com.renbenia.standalone.features.auth.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentOnboardingBinding
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.utils.AmplitudeApi
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.inject

class OnBoardingFragment : BaseFragment() {

    private var _binding: FragmentOnboardingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    private val binding: FragmentOnboardingBinding
        get() = _binding!!

    private val sharedPrefsManager: SharedPrefsManager by inject()

    companion object {

        // Its size sets the page count, and each index also reads the three string arrays, so each
        // array needs at least this many entries or lookup throws ArrayIndexOutOfBoundsException.
        val imgResources = mutableListOf(
            R.drawable.onboarding_1,
            R.drawable.onboarding_2,
            R.drawable.onboarding_3,
            R.drawable.onboarding_4
        )

    }

    private val pagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The page indicator is hidden on the fourth (last) page
            binding.tabLayout.visible(position != 3)
            // Index 3 is the last page only while imgResources holds exactly four entries.
            if (position == 3) {
                AmplitudeApi.eventFourthOnboardingScreen(requireContext())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titles = resources.getStringArray(R.array.tutorialTitles)
        val descriptions = resources.getStringArray(R.array.tutorialDescriptions)
        val btnTexts = resources.getStringArray(R.array.tutorialButtonTexts)
        // With four images, index 0 maps to FIRST, 3 to LAST, and 1 and 2 to MIDDLE; with a single
        // image the FIRST branch wins, so no page is LAST.
        val onBoardingCollection = imgResources.mapIndexed { index, img ->
            val state = if (index == 0) OnBoardingState.FIRST
            else if (index == imgResources.size - 1) OnBoardingState.LAST
            else OnBoardingState.MIDDLE

            OnBoardingView(
                img,
                titles[index],
                descriptions[index],
                btnTexts[index],
                state
            )
        }

        with(binding.pagerOnBoarding) {
            adapter = OnBoardingAdapter().apply {
                collection = onBoardingCollection
                // collection here is the adapter's list; on index 2 of four, 2 < 3 moves to page
                // 3, and tapping again on page 3 records completion before navigating.
                firstBtnListener = {
                    if (binding.pagerOnBoarding.currentItem < collection.size - 1) {
                        binding.pagerOnBoarding.setCurrentItem(binding.pagerOnBoarding.currentItem + 1)
                    } else {
                        sharedPrefsManager.setTutorialFinished()
                        Navigation.findNavController(view)
                            .navigate(R.id.action_onBoardingFragment_to_signUpFragment)
                    }
                }
                secondBtnListener = {
                    sharedPrefsManager.setTutorialFinished()
                    Navigation.findNavController(view)
                        .navigate(R.id.action_onBoardingFragment_to_signInFragment)
                }
            }
        }

        // The empty configuration lambda gives one untitled tab per page, used only as a position
        // indicator.
        TabLayoutMediator(binding.tabLayout, binding.pagerOnBoarding) { _, _ -> }.attach()

        binding.pagerOnBoarding.registerOnPageChangeCallback(pagerCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.pagerOnBoarding.unregisterOnPageChangeCallback(pagerCallback)
        _binding = null
    }

}
