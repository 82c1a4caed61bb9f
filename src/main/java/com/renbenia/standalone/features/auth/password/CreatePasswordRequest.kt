/*
 * Password-creation parameters: nonce token and password default to empty strings, while name and
 * email stay null unless given.
 */
package com.renbenia.standalone.features.auth.password

import com.renbenia.standalone.core.extension.empty

data class CreatePasswordRequest(
        val nonceToken: String = String.empty(),
        val password: String = String.empty(),
        val firstName: String? = null,
        val lastName: String? = null,
        val email: String? = null)
