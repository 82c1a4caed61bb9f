package com.renbenia.standalone.features.auth.base

import android.app.Application
import com.renbenia.standalone.core.extension.empty

/* ViewModel for fragments with phone and password.
 * */
open class PhonePasswordViewModel(application: Application) : PhoneEnterViewModel(application) {


    var userPassword = String.empty()

    override fun secondFieldEnterd(): Boolean {
        return userPassword.isNotEmpty()
    }

    /**
     * A password failing the rule is stored as empty, so secondFieldEnterd returns false and the
     * button turns off.
     */
    fun onPasswordTextChanged(password: String) {
        // At least 8 characters with a digit, a lowercase and an uppercase letter
        userPassword = if (password.matches(Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{8,}$")))
            password
        else
            String.empty()
        checkRequiredFields()
    }
}
