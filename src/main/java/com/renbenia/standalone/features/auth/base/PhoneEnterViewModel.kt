/*
 * Base state for phone-entry screens. Typed text is reduced to digits and kept in userPhone only
 * when it is exactly 11 long. The enter button turns on once both the phone and the subclass's
 * second field are present. The UI follows LiveData for button state and progress, and a single
 * event for closing the keyboard. initialize should run first so the button starts disabled.
 */
package com.renbenia.standalone.features.auth.base

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.platform.BaseAndroidViewModel
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.utils.PhoneUtils

abstract class PhoneEnterViewModel(application: Application) : BaseAndroidViewModel(application) {

    open fun initialize(){
        enterButtonEnabled.value = false
    }
    var enterButtonEnabled: MutableLiveData<Boolean> = MutableLiveData()
    var closeKeyboard: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var showProgress: MutableLiveData<Boolean> = MutableLiveData()

    var userPhone = String.empty()
    var showConfirmationDialog: SingleLiveEvent<String?> = SingleLiveEvent()

    fun onPhoneTextChanged(text: String) {
        val phone = PhoneUtils.digits(text)
        // Input longer than 11 digits is ignored, so userPhone and the button keep their previous
        // state.
        if (phone.length > 11) {
            return
        }
        if (phone.length < 11) {
            userPhone = String.empty()
            checkRequiredFields()
        } else {
            userPhone = phone
            checkRequiredFields()
            // onPhoneEntered runs only for a complete 11-digit number, after the button state is
            // refreshed.
            onPhoneEntered()
        }
    }

    fun isLoading(loading: Boolean){
        // When loading ends the button is re-enabled directly, without running
        // checkRequiredFields.
        enterButtonEnabled.value = !loading
        showProgress.value = loading
    }

    abstract fun secondFieldEnterd():Boolean

    open fun onPhoneEntered() {
        // The keyboard stays open for the placeholder number
        if (userPhone.length > 0 && userPhone != "12223334444") {
            closeKeyboard.call()
        }
    }

    open fun onPhoneConfirmed() {
        
    }

    fun checkRequiredFields() {
        // For example, with 11 digits stored but secondFieldEnterd returning false, the button
        // stays disabled.
        val isEnabled = (userPhone.isNotEmpty() && secondFieldEnterd())
        enterButtonEnabled.value = isEnabled
    }

}
