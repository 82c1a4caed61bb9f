package com.renbenia.standalone.features.user

/**
 * User Data Entity.
 */
data class UserDataEntity (
    val nonceToken: String,

    val userPhone: String,
    val userBirthday: String
)
