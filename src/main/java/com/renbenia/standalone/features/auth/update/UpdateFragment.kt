package com.renbenia.standalone.features.auth.update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentUpdateBinding
import com.renbenia.standalone.features.managers.SharedPrefsManager
import org.koin.android.ext.android.inject

/**
 * Shown when the server asks for a newer app. Its button marks the update as started (the splash
 * brings the user back here until the version changes) and opens the store listing.
 */
class UpdateFragment : BaseFragment() {

    private var _binding: FragmentUpdateBinding? = null
    private val binding: FragmentUpdateBinding
        get() = _binding!!

    private val sharedPrefsManager: SharedPrefsManager by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnUpdate.setOnClickListener {
            sharedPrefsManager.setAppUpdateInitiated(true)
            openStoreListing()
        }
    }

    /**
     * The store app when there is one, else the store's web page.
     */
    private fun openStoreListing() {
        val packageName = requireContext().packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
