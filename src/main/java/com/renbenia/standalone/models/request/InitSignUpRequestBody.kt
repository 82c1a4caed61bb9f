/*
 * Carries sign-up start data: two required strings and three optional ones that default to null.
 */
package com.renbenia.standalone.models.request

data class InitSignUpRequestBody(
    private val mobileNumber: String,
    private val dateOfBirth: String,
    private val referralUserId: String? = null,
    private val campaignId: String? = null,
    private val amount: String? = null
)
