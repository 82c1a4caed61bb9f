/*
 * Hosts the profile navigation graph and owns the toolbar whose title the hosted fragments change
 * from their onStart. onCreate inflates the layout, logs an analytics event, finds the
 * NavController and sets the toolbar as the action bar with an up arrow. Back and up both pop the
 * fragment back stack and finish the activity once nothing is left to pop.
 */
package com.renbenia.standalone.features.profile

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renbenia.standalone.R
import com.renbenia.standalone.core.platform.BaseActivity
import com.renbenia.standalone.databinding.ActivityProfileBinding
import com.renbenia.standalone.utils.AmplitudeApi

class ProfileActivity : BaseActivity() {
    lateinit var binding: ActivityProfileBinding
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AmplitudeApi.eventAccountScreen(this)
        // Must follow setContentView, because the nav host view has to be in the layout before it
        // can be found.
        navController = Navigation.findNavController(this, R.id.profile_nav_host_fragment)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    fun changeTitle(title: String) {
        binding.tvToolbarTitle.text = title
    }

    override fun onBackPressed() {
        // popBackStack returns false when there is nothing to pop, so pressing back on the start
        // destination closes the activity.
        if (!navController.popBackStack()) {
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        if (!navController.popBackStack()) {
            finish()
        }
        // Returns true in both cases, marking the up action as handled.
        return true
    }
}
