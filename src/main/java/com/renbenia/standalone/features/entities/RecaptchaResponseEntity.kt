/*
 * Carries a success flag and a package name, each with a default so an instance can be built with
 * no arguments.
 */
package com.renbenia.standalone.features.entities

import com.renbenia.standalone.core.extension.empty

data class RecaptchaResponseEntity(
        val success: Boolean = false,
        val apk_package_name: String = String.empty()
)
