/*
 * Immutable nonce token and code pair consumed by both SMS-code interactors.
 */
package com.renbenia.standalone.features.auth.smscode

data class SmsCodeConfirmEntity(val nonceToken: String, val code: String)
