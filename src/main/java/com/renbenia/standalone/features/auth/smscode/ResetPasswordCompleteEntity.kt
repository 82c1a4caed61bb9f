/*
 * Holds the nonce token and password for resetPasswordComplete; both fields are mutable vars.
 */
package com.renbenia.standalone.features.auth.smscode

import com.renbenia.standalone.core.extension.empty

data class ResetPasswordCompleteEntity(
    var nonceToken: String = String.empty(),
    var password: String = String.empty()
)
