/*
 * Plain class, not a data class, so equality is by reference; both flags default to false.
 */
package com.renbenia.standalone.features.entities

class SignUpConfirmResponse(
    val successful: Boolean = false,
    val exists: Boolean = false
)
