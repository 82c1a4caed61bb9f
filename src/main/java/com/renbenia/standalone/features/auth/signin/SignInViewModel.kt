/*
 * Drives the sign-in screen. Click handlers fire one-shot navigation or focus events.
 * onSignInClick turns on loading and publishes credentials, built from the phone and password held
 * by PhonePasswordViewModel, for an observer to act on.
 */
package com.renbenia.standalone.features.auth.signin

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.auth.base.PhonePasswordViewModel
import com.renbenia.standalone.features.user.UserCredentialsEntity

class SignInViewModel(application: Application) : PhonePasswordViewModel(application) {

	val navigateToReset = SingleLiveEvent<Boolean>()
	val navigateToSignUp = SingleLiveEvent<Boolean>()
    val focusOnPassword = SingleLiveEvent<Boolean>()
	val signIn: MutableLiveData<UserCredentialsEntity> = MutableLiveData()


	fun onSignUpClick() {
		navigateToSignUp.call()
	}

	fun onSignInClick() {
		isLoading(true)
		// drop(1) removes the first character, so "15551234567" is sent as "5551234567".
		signIn.value = UserCredentialsEntity(userPhone.drop(1), userPassword)
	}

	fun onResetClick() {
		navigateToReset.call()
	}

    fun onEditNext() { onPhoneEntered() }

    override fun onPhoneEntered() {
        if (userPhone.isNotEmpty() && userPhone != "12223334444") {
            focusOnPassword.call()
        }
    }
}
