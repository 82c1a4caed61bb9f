/*
 * Carries a single success value, which defaults to String.empty() when none is supplied.
 */
package com.renbenia.standalone.features.entities

import com.renbenia.standalone.core.extension.empty

data class PropertiesEntity(
    val success: String = String.empty(),
)
