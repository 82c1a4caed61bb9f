/*
 * Holds the mobile number sent with a password-reset request.
 */
package com.renbenia.standalone.features.auth.resetpassword

data class ResetPasswordRequest(var mobileNumber: String)
