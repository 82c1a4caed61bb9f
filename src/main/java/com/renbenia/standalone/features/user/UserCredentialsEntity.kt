package com.renbenia.standalone.features.user

/**
 * User Credentials Entity.
 */
data class UserCredentialsEntity (
    val username: String,
    val password: String
) {
    /**
     * True when the user credentials have data on each field.
     */
    fun canSignIn(): Boolean = username.isNotEmpty() && password.isNotEmpty()
}
