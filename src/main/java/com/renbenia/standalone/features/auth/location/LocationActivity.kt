/*
 * Hosts the location step, with a LocationFragment in the container and a ZipCodeFragment that can
 * be swapped in on the back stack. The activity carries out requests raised by its view model's
 * events: asking for location permissions, reading the last known location from the fused location
 * client, toggling a progress overlay, and finishing with RESULT_OK. Permission results and
 * fetched locations go back to the view model, which needs its locationInteractor assigned from
 * Koin first.
 */
package com.renbenia.standalone.features.auth.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.platform.BaseActivity
import com.renbenia.standalone.databinding.ActivityLocationBinding
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationActivity : BaseActivity() {

    companion object {
        const val LOCATION_FRAGMENT_TAG = "location_fragment"
    }

    lateinit var binding: ActivityLocationBinding
    val viewModel: LocationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Assigned before the observers are attached, so callbacks triggered by events find the
        // lateinit interactor already set.
        viewModel.locationInteractor = get()
        setupObservers()

        supportFragmentManager.beginTransaction()
            .add(R.id.locationContainer, LocationFragment())
            .commit()
    }

    /**
     * The lint permission check is suppressed, and this method does not check permissions itself.
     */
    @SuppressLint("MissingPermission")
    private fun getLocation(ignore: Boolean?) {
        viewModel.locationInteractor = get()
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Only success is handled. A null Location, returned when none is cached, is forwarded as
        // is, and a failed task gives no callback.
        fusedLocationClient.lastLocation.addOnSuccessListener(object: OnSuccessListener<Location>{
            override fun onSuccess(location: Location?) {
                viewModel.onLocationCallback(location)
            }
        })
    }

    private fun setupObservers() {
        observe(viewModel.returnActivityResult, ::returnResult)
        observe(viewModel.requestLocation, ::getLocation)
        observe(viewModel.requestLocationPermission, ::requestLocPermission)
        observe(viewModel.showProgress, ::showLoadingProgress)
    }

    private fun showLoadingProgress(show: Boolean?) {
        show?.let { binding.authProgressBarContainer.visible(it) }
    }

    private fun requestLocPermission(ignore: Boolean?) {
        // Request code 0 is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            0)
    }

    /**
     * Adding to the back stack lets onZipBack pop back to LocationFragment.
     */
    fun onZipClick() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.locationContainer, ZipCodeFragment())
            .addToBackStack(LOCATION_FRAGMENT_TAG)
            .commit()
    }

    fun onZipBack() {
        supportFragmentManager.popBackStack()
    }

    private fun returnResult(ignore: Boolean?) {
        setResult(RESULT_OK)
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 0) {
            // Only the first result, for fine location, decides the outcome. An empty array, as
            // when the request is interrupted, counts as denied.
            viewModel.onPermissionResult(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }
    }
}
