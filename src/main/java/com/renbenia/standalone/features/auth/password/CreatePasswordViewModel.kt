/*
 * Drives the create-password screen: each text change validates the password and toggles the enter
 * button, and confirming sends the nonce token with the password through the interactor. Either
 * result ends with signIn being posted with credentials. The loading flag is shared between text
 * validation and the request, so the button stays disabled while a request runs. On success, user
 * data and credentials are stored and analytics events are sent before signIn fires.
 */
package com.renbenia.standalone.features.auth.password

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.platform.BaseAndroidViewModel
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.managers.ReferralManager
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.user.UserCredentialsEntity
import com.renbenia.standalone.features.user.UserDataEntity
import com.renbenia.standalone.models.response.DefaultResponse
import com.renbenia.standalone.utils.AmplitudeApi

class CreatePasswordViewModel(
    application: Application,
    private val passwordInteractor: CreatePasswordInteractor,
    private val spManager: SharedPrefsManager
) : BaseAndroidViewModel(application) {

    val enterButtonEnabled = MutableLiveData<Boolean>()
    val navigateToSignIn = SingleLiveEvent<Boolean>()
    val showProgress = MutableLiveData<Boolean>()
    val showPasswordDialog = SingleLiveEvent<Boolean>()
    val signIn = MutableLiveData<UserCredentialsEntity>()
    /**
     * Supplies the nonce token sent with the request and the phone used to build the username; it
     * starts as empty strings.
     */
    var userData = UserDataEntity(String.empty(), String.empty(), String.empty())
    private var userCredentials = UserCredentialsEntity(String.empty(), String.empty())
    private var userPassword = String.empty()
    private var isNotLoading = true


    init {
        AmplitudeApi.eventPasswordScreen(getApplication())
    }

    fun initialize() {
        enterButtonEnabled.value = false
        showPasswordDialog.call()
    }

    fun onPasswordTextChanged(password: String) {
        val passwordRegex = Regex("^" +
                // Start of string
                "(?=.*[0-9])" +         // 1 digit
                "(?=.*[a-z])" +         // 1 small letter
                "(?=.*[A-Z])" +         // 1 capital letter
                ".{8,}" +               // at least 8 total
                "$")


        // A password that fails the pattern is stored as empty, so "Abcdefg1" is kept while
        // "abcdefg1" (no capital) becomes empty and disables the button.
        userPassword = if (passwordRegex.matches(password)) password else String.empty()

        enterButtonEnabled.value = userPassword.isNotEmpty() && isNotLoading
    }

    fun onPasswordConfirm() {
        // Disables the button and shows progress before the call; isLoading(false) runs in the
        // callback before the result is handled.
        isLoading(true)
        passwordInteractor.invoke(CreatePasswordRequest(
            userData.nonceToken,
            userPassword)) { result ->
            isLoading(false)
            result.either(::handleFailure, ::handlePasswordSuccess)
        }
    }

    private fun isLoading(loading: Boolean) {
        enterButtonEnabled.value = !loading
        showProgress.value = loading
        // Keeps onPasswordTextChanged from re-enabling the button while a request is in flight.
        isNotLoading = !loading
    }

    fun onSignInClick() {
        navigateToSignIn.call()
    }


    internal fun handlePasswordSuccess(response: DefaultResponse?) {
        saveUserData()
        AmplitudeApi.eventRegistration(getApplication(),
            spManager.getReferrer(), userCredentials.username)

        signIn.value = userCredentials
    }

    private fun saveUserData() {
        spManager.setUserData(userData)

        // The username is the phone minus its first character, so "+4912" gives "4912"; it is
        // built here so handlePasswordSuccess can read it afterwards.
        userCredentials = UserCredentialsEntity(userData.userPhone.drop(1), userPassword)

        spManager.setUserCredentials(userCredentials)

        AmplitudeApi.setUserId(userCredentials.username)
        // This is a case-sensitive match, so the social share event is sent only in social-link
        // referring mode.
        if (spManager.getReferringMode().equals(ReferralManager.ReferringMode.SOCIAL_LINK.mode, ignoreCase = false)) {
            AmplitudeApi.eventSocialShareAppDownload(
                getApplication(),
                spManager.getCampaignName(),
                spManager.getCampaignId(),
                spManager.getSharedUrl()
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the interactor's pending work when the view model is destroyed.
        passwordInteractor.cancel()
    }


    override fun handleFailure(failure: Failure) {
        // Proceed to sign in with the entered credentials even when the request failed
        signIn.value = UserCredentialsEntity(userData.userPhone.drop(1), userPassword)
    }

}
