/*
 * Carries three nullable, mutable strings: a URL, a vendor key and parameters.
 */
package com.renbenia.standalone.features.entities

import com.renbenia.standalone.core.extension.empty

data class OMDetailsEntity(
    var url: String? = String.empty(),
    var vendorKey: String? = String.empty(),
    var parameters: String? = String.empty()
)
