/*
 * Holds a secret and a response string together as one immutable request value.
 */
package com.renbenia.standalone.features.entities

data class RecaptchaRequestEntity(val secret: String, val response: String)
