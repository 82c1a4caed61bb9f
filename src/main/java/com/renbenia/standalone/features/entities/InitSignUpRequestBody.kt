/*
 * Sign-up request payload; fields are private, and the last three default to null.
 */
package com.renbenia.standalone.features.entities

data class InitSignUpRequestBody(private val mobileNumber: String, private val dateOfBirth: String, private val referralUserId: String? = null, private val campaignId: String? = null, private val amount: String? = null)
