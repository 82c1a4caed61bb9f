/*
 * Inflates the welcome fragment's layout through its generated view-binding class in a plain
 * AppCompatActivity, and checks that the create-account button carries the resource id the binding
 * exposes.
 */
package com.renbenia.standalone

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.renbenia.standalone.databinding.FragmentWelcomeBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildTest {
    @Test
    fun `app layouts inflate through their binding classes`() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = FragmentWelcomeBinding.inflate(activity.layoutInflater)
        assertEquals(R.id.btnCreateAccount, binding.btnCreateAccount.id)
    }
}
