/*
 * Drives the reset-password screen. View clicks become one-shot dialog, focus and cancel events,
 * and a confirmed phone is sent through the interactor as a reset request. On success, the nonce
 * token and the phone and password held by the base class are published for the SMS-code step.
 */
package com.renbenia.standalone.features.auth.resetpassword

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.auth.NonceTokenEntity
import com.renbenia.standalone.features.auth.base.PhonePasswordViewModel

class ResetPasswordViewModel(
    application: Application,
    private val interactor: ResetPasswordInteractor,
) : PhonePasswordViewModel(application) {

    /**
     * Set on the first password click; while it stays true, further clicks open no dialog.
     */
    var passwordDialogShowed: Boolean = false
    var cancelEvent = SingleLiveEvent<Boolean>()
    val showPasswordDialog = SingleLiveEvent<Boolean>()
    val focusOnPassword = SingleLiveEvent<Boolean>()
    val navigateToSmsCode = MutableLiveData<ResetDataEntity>()

    fun onPasswordClick() {
        if(passwordDialogShowed) {
            return //dialog opened already
        } else {
            passwordDialogShowed = true
            showPasswordDialog.call()
        }
    }

    fun onResetClick() {
        showConfirmationDialog.value = userPhone
    }

    fun onEditNext() {
        onPhoneEntered()
    }

    override fun onPhoneEntered() {
        focusOnPassword.call()
    }

    override fun onPhoneConfirmed() {
        isLoading(true)
        // The phone goes out with a leading plus. Loading is turned off before the result is split
        // into the failure or success handler.
        interactor.invoke(ResetPasswordRequest("+$userPhone")) {
            isLoading(false)
            it.either(::handleFailure, ::handleResetInitiation)
        }
    }

    private fun handleResetInitiation(nonceTokenEntity: NonceTokenEntity) {
        // drop(1) removes the phone's first character: "79001234567" is sent as "+79001234567" but
        // stored here as "9001234567".
        navigateToSmsCode.value = ResetDataEntity(
            nonceTokenEntity.nonceToken,
            userPhone.drop(1),
            userPassword
        )
    }

    fun onCancelClick() {
        cancelEvent.call()
    }

    fun onRetry() {
        onPhoneConfirmed()
    }

    override fun onCleared() {
        super.onCleared()
        interactor.cancel()
    }
}
