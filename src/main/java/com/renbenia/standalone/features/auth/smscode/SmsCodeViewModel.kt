/*
 * Drives the SMS code screen for two flows chosen by smsType: sign-up confirmation and password
 * reset. A complete code starts one interactor call. Sign-up results either navigate onward or go
 * through handleFailure. A correct reset code chains a second interactor that finishes the reset
 * with the stored resetData, saves the credentials and raises a success dialog. Results reach the
 * view through single-shot events and LiveData, while isLoading and showProgress guard and show
 * the request in flight. token must be set for sign-up, and resetData must be assigned before any
 * reset call.
 */
package com.renbenia.standalone.features.auth.smscode

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.platform.BaseAndroidViewModel
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.auth.resetpassword.ResetDataEntity
import com.renbenia.standalone.features.entities.SignUpConfirmResponse
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.user.UserCredentialsEntity
import com.renbenia.standalone.models.response.DefaultResponse
import com.renbenia.standalone.models.response.ResetPasswordConfirmationResponse
import com.renbenia.standalone.utils.AmplitudeApi

class SmsCodeViewModel(
    application: Application,
    private val signUpInteractor: SignUpSmsCodeInteractor,
    private val resetSmsCodeInteractor: ResetSmsCodeInteractor,
    private val resetCompleteInteractor: ResetCompleteInteractor,
    private val spManager: SharedPrefsManager
) :
    BaseAndroidViewModel(application) {

    /**
     * Set before a request and cleared by processAfter; while it is true, further codes are
     * ignored.
     */
    var isLoading = false
    val goBackEvent = SingleLiveEvent<Boolean>()
    val navigateToPassword = SingleLiveEvent<Boolean>()
    val showProgress = MutableLiveData<Boolean>()
    val showIncorrectCodeDialog = SingleLiveEvent<Boolean>()
    val showResetSuccessDialog = SingleLiveEvent<Boolean>()
    val clearCode = SingleLiveEvent<Boolean>()
    val signIn = MutableLiveData<UserCredentialsEntity>()

    /**
     * Chooses which interactor onCodeEntered calls; it defaults to sign-up.
     */
    var smsType: SmsCodeFragment.SmsType =
        SmsCodeFragment.SmsType.SIGN_UP

    /**
     * Read by the reset path and onResetEnd; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resetData: ResetDataEntity
    var token = String.empty()

    init {
        AmplitudeApi.eventSecurityCodeScreen(getApplication())
    }

    fun onCodeEntered(code: String) {
        // Only a complete four-digit code is submitted, and only one request at a time
        if (code.length == 4 && !isLoading) {
            isLoading = true
            showProgress.value = true
            if (smsType == SmsCodeFragment.SmsType.SIGN_UP) {
                signUpInteractor.invoke(
                    SmsCodeConfirmEntity(
                        token,
                        code
                    )
                ) {
                    // Cleanup runs before the result is dispatched, so the entered code is cleared
                    // and the progress hidden whatever the outcome.
                    processAfter()
                    it.either(::handleFailure, ::handleSmsResponse)
                }
            } else {
                // The reset flow sends resetData.token, not token.
                resetSmsCodeInteractor.invoke(SmsCodeConfirmEntity(resetData.token, code)) {
                    it.either(::handleResetSmsFailure, ::handleResetSmsResponse)
                }
            }
        }
    }

    /**
     * Clears the input and the loading state so a new code can be submitted.
     */
    private fun processAfter() {
        clearCode.call()
        showProgress.value = false
        isLoading = false
    }

    /**
     * A code accepted for an already registered number becomes a NumberExistsFailure instead of
     * navigating.
     */
    private fun handleSmsResponse(response: SignUpConfirmResponse) {
        if (!response.successful) {
            handleFailure(WrongCodeFailure())
        } else if (response.exists) {
            AmplitudeApi.eventExistingLoginMessage(getApplication())
            handleFailure(NumberExistsFailure())
        } else {
            navigateToPassword.call()
        }
    }

    private fun handleResetSmsFailure(failure: Failure) {
        processAfter()
        showIncorrectCodeDialog.call()
    }

    private fun handleResetSmsResponse(response: ResetPasswordConfirmationResponse) {
        if (response.successful) {
            // A correct code starts the second step, which submits the new password with the same
            // reset token.
            resetCompleteInteractor.invoke(
                ResetPasswordCompleteEntity(
                    resetData.token,
                    resetData.password
                )
            ) {
                it.either(::handleResetCompletionFailure, ::handleResetCompletionResponse)
            }
        } else {
            processAfter()
            showIncorrectCodeDialog.call()
        }
    }

    private fun handleResetCompletionFailure(failure: Failure) {
        processAfter()
        handleFailure(failure)
    }

    private fun handleResetCompletionResponse(response: DefaultResponse) {
        // Stores the new pair so the later sign-in in onResetEnd matches what was saved.
        spManager.setUserCredentials(UserCredentialsEntity(resetData.username, resetData.password))
        showResetSuccessDialog.call()
    }

    fun onOverClick() = goBackEvent.call()

    fun onResetEnd() {
        // Emits the credentials from resetData for the view to sign in with.
        signIn.value = UserCredentialsEntity(resetData.username, resetData.password)
    }

    /**
     * Cancels all three interactors so their callbacks stop after the model is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        signUpInteractor.cancel()
        resetCompleteInteractor.cancel()
        resetSmsCodeInteractor.cancel()
    }
}
