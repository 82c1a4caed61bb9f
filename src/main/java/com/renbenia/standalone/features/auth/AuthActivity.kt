/*
 * Runs the sign-in flow: it inflates the layout, finds the nav host's controller, then connects
 * view-model LiveData to UI reactions. The view model drives everything through observed events
 * such as connectivity, progress, location requests, navigation and failures. The activity only
 * shows dialogs, fetches the last known location and passes results back. Location reaches the
 * view model either from a one-shot fused-provider lookup or after LocationActivity, which is
 * launched for a result and returns through onLocationResult.
 */
package com.renbenia.standalone.features.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renbenia.standalone.R
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.failure
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.platform.BaseActivity
import com.renbenia.standalone.databinding.ActivityAuthBinding
import com.renbenia.standalone.features.auth.location.LocationActivity
import com.renbenia.standalone.features.auth.signin.BadCredentialsFailure
import com.renbenia.standalone.features.auth.signin.NeedAppUpdateFailure
import com.renbenia.standalone.features.auth.signin.NumberNotAssociatedFailure
import com.renbenia.standalone.features.auth.signin.UserBlockedFailure
import com.renbenia.standalone.features.dialogs.DoubleButtonDialog
import com.renbenia.standalone.features.dialogs.SimpleDialog
import com.renbenia.standalone.features.managers.ReferralManager
import com.renbenia.standalone.features.user.LocationInteractor
import com.google.android.gms.location.LocationServices
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthActivity : BaseActivity() {

    private val referralManager: ReferralManager by inject()

    private val authViewModel: AuthActivityViewModel by viewModel()

    lateinit var navController: NavController
    lateinit var binding: ActivityAuthBinding

    /**
     * The view model is handed a LocationInteractor from Koin before the lookup, so it is in place
     * when onLocationCallback runs. The last known location arrives asynchronously and can be null
     * when the device has none cached.
     */
    @SuppressLint("MissingPermission")
    private fun getLocation(required: Boolean?) {
        val locationService = getKoin().get<LocationInteractor>()
        authViewModel.locationInteractor = locationService
        val mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        mFusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
            authViewModel.onLocationCallback(location)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        referralManager.getReferrals(this)
        // This must follow setContentView, because the nav host fragment only exists once the
        // layout is attached.
        navController = Navigation.findNavController(this, R.id.auth_nav_host_fragment)
        // Observers are registered last, so navController and binding are initialized before any
        // LiveData value is delivered.
        setupObservers()
    }

    private fun setupObservers() {
        // Null connectivity values are dropped, and only non-null ones reach onConnectivity.
        observe(authViewModel.connectivityLiveData) {
            it?.let(authViewModel::onConnectivity)
        }
        observe(authViewModel.showConnectionDialog, ::showNoConnectionDialog)
        observe(authViewModel.showProgress, ::showLoadingProgress)
        observe(authViewModel.requestLocation, ::getLocation)
        observe(authViewModel.navigateToLocation) {
            val locationIntent = Intent(this@AuthActivity, LocationActivity::class.java)
            startActivityForResult(locationIntent, LOCATION_REQUEST)
        }
        // Calling finish() after navigating removes this activity, so pressing back from the feed
        // does not return to sign-in.
        observe(authViewModel.navigateToFeed) {
            navController.navigate(R.id.feedActivity)
            finish()
        }
        failure(authViewModel.failure, ::handleSignInFailure)
    }

    override fun onBackPressed() {
        // The auth navigation back stack is popped first, and the activity finishes only when
        // there is nothing left to pop.
        if (navController.popBackStack().not()) finish()
    }

    fun showLoadingProgress(s: Boolean?) {
        // A null emission leaves the progress container as it was.
        s ?: return
        binding.authProgressBarContainer.visible(s)
    }

    /**
     * Each failure type maps to a dialog or a screen. Only server errors offer a retry, and null
     * or unrecognized failures are ignored.
     */
    private fun handleSignInFailure(failure: Failure?) {
        when (failure) {
            is Failure.NetworkConnection -> SimpleDialog.show(this, subtitleText = R.string.network_error)
            is Failure.ServerError -> DoubleButtonDialog.show(this, R.string.sorry, R.string.server_error,
                    R.string.try_again, R.string.close) { authViewModel.failureRetry() }
            is NumberNotAssociatedFailure -> SimpleDialog.show(this, subtitleText = R.string.cellular_error)
            is BadCredentialsFailure -> SimpleDialog.show(this, R.string.oops, R.string.bad_credentials)
            is NeedAppUpdateFailure -> {
                // When an app update is required, the update screen replaces the sign-in flow
                // instead of a dialog being shown.
                navController.navigate(R.id.updateFragment)
            }
            is UserBlockedFailure -> SimpleDialog.show(this, subtitleText = R.string.user_blocked_error)
            else -> Unit
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code and data are not checked, so any return carrying this request code triggers
        // onLocationResult.
        if (requestCode == LOCATION_REQUEST)
            authViewModel.onLocationResult()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Later getIntent calls see the newest launch intent rather than the one that first
        // created the activity.
        setIntent(intent)
    }

    companion object {
        /**
         * Request code that onActivityResult matches to recognize the return from
         * LocationActivity.
         */
        const val LOCATION_REQUEST = 10
    }

}
