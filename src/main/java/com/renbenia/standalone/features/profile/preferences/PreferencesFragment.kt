/*
 * Shows the notification, location and zip-code preferences and keeps them in step with
 * PreferencesViewModel. Switch toggles and zip edits go to the view model. The view model answers
 * through observed events that open system settings screens, ask for location permission, read the
 * last fused location, or update the switches, zip text and edit controls. onViewCreated fills the
 * texts, attaches the listeners and then calls initialize. onStart sets the activity title and
 * notifies the view model each time the fragment becomes visible.
 */
package com.renbenia.standalone.features.profile.preferences

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.forceToggleKeyboard
import com.renbenia.standalone.core.extension.isLocationEnabled
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentPreferencesBinding
import com.renbenia.standalone.features.dialogs.SimpleDialog
import com.renbenia.standalone.features.profile.ProfileActivity
import com.renbenia.standalone.features.user.LocationInteractor
import com.renbenia.standalone.features.utils.DialogUtils
import com.google.android.gms.location.LocationServices
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreferencesFragment : BaseFragment() {

    private var _binding: FragmentPreferencesBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so only
     * use it while the view exists.
     */
    private val binding get() = _binding!!

    private val preferencesViewModel: PreferencesViewModel by viewModel()
    /**
     * Handed to the zip edit dialog. The raw text goes straight to the view model, which reports
     * bad input through zipFailure and a valid value through zipValue.
     */
    private val onZipChanged: (String) -> Unit = { zip: String ->
        preferencesViewModel.onZipChanged(zip)
    }

    private fun getLocation() {
        // The interactor is fetched from Koin on each call and set on the view model before the
        // location lookup starts, so it is already in place when onLocationCallback runs.
        val locationInteractor: LocationInteractor = getKoin().get()

        preferencesViewModel.locationInteractor = locationInteractor

        LocationServices.getFusedLocationProviderClient(requireActivity()).apply {
            // lastLocation can yield null, for example when no recent fix is cached. Null is
            // passed on to the view model unchanged.
            lastLocation.addOnSuccessListener { location: Location? ->
                preferencesViewModel.onLocationCallback(location)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPreferencesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter throws, so observers must not touch views once the view is
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Texts and listeners are set up before initialize, so any events the view model raises
        // find a ready view.
        setViewContent()
        setClickListeners()
        preferencesViewModel.initialize()
    }

    override fun setupObservers() {
        observe(preferencesViewModel.startLocationIntent) {
            startLocationIntent()
        }
        observe(preferencesViewModel.startNotificationIntent) {
            startNotificationsIntent()
        }
        observe(preferencesViewModel.requestLocation) {
            getLocation()
        }
        observe(preferencesViewModel.requestLocationPermission) {
            requestLocation()
        }
        observe(preferencesViewModel.changeLocationSwitch) {
            // A null value unchecks the switch. Setting isChecked here fires the change listener
            // whenever the state actually changes, which calls onChangeLocationState again.
            binding.prefLocationLayout.switchPreference.isChecked = it ?: false
        }
        observe(preferencesViewModel.zipValue, ::setZip)
        observe(preferencesViewModel.updatePreferencesState) { changePreferencesStates() }
        observe(preferencesViewModel.zipFailure) { onZipUpdateFailed() }
    }

    private fun setViewContent() {
        binding.prefNotificationLayout.tvPreferenceTitle.text = getString(R.string.notifications)
        binding.prefNotificationLayout.tvPreferenceDescription.text =
            getString(R.string.allow_notifications)

        binding.prefLocationLayout.tvPreferenceTitle.text = getString(R.string.location)
        binding.prefLocationLayout.tvPreferenceDescription.text = getString(R.string.share_location)

        binding.prefZipLayout.tvPersonalTitle.text = getString(R.string.zip_code)

    }

    private fun setZip(zip: String?) {
        // A null zip clears the displayed value.
        binding.prefZipLayout.tvPersonalValue.text = zip ?: String.empty()
    }

    private fun onZipUpdateFailed() {
        SimpleDialog.show(requireActivity(), R.string.oops, R.string.invalid_zip)
    }

    private fun setClickListeners() {
        binding.prefNotificationLayout.switchPreference.setOnCheckedChangeListener { _, checked ->
            preferencesViewModel.onNotificationSwitch(checked)
        }

        binding.prefLocationLayout.switchPreference.setOnCheckedChangeListener { _, checked ->
            preferencesViewModel.onChangeLocationState(checked)
        }

        binding.prefZipLayout.btnEdit.setOnClickListener { onZipClick() }
        binding.prefZipLayout.containerEdit.setOnClickListener { onZipClick() }
    }

    private fun onZipClick() {
        DialogUtils.showEditTextDialog(
            requireActivity(),
            getString(R.string.zip_code),
            String.empty(),
            onZipChanged,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_NORMAL
        ).create().show()
        // Opens the soft keyboard after the dialog is shown, so the user can type right away.
        requireContext().forceToggleKeyboard(true)
    }

    private fun requestLocation() {
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
            0,
        )
    }

    private fun startLocationIntent() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package: URI points the details screen at this app.
            data = Uri.fromParts("package", requireContext().packageName, null)
            startActivity(this)
        }
    }

    private fun startNotificationsIntent() {
        Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS

            // The app is identified twice, once by the plain app_package and app_uid keys and once
            // by Settings.EXTRA_APP_PACKAGE.
            putExtra(
                "app_package",
                requireContext().packageName
            )
            putExtra(
                "app_uid",
                requireContext().applicationInfo.uid
            )

            putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)

            startActivity(this)
        }
    }

    private fun changePreferencesStates() {
        // The switches mirror the real system state, and each change fires its listener back into
        // the view model.
        binding.prefNotificationLayout.switchPreference.isChecked =
            NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

        binding.prefLocationLayout.switchPreference.isChecked = requireContext().isLocationEnabled()

        // The zip edit button and row accept input only while location is off. For example, with
        // location on, both are disabled.
        binding.prefZipLayout.btnEdit.isEnabled = requireContext().isLocationEnabled().not()
        binding.prefZipLayout.root.isClickable = requireContext().isLocationEnabled().not()
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as ProfileActivity).changeTitle(getString(R.string.preferences))
        // Runs on every return to the fragment, including after coming back from a settings
        // screen.
        preferencesViewModel.onStart()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the first result, fine location, is checked. If the user grants coarse but
            // denies fine, the view model receives false.
            0 -> preferencesViewModel.onPermissionResult(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            else -> {
                // nothing
            }
        }
    }
}
