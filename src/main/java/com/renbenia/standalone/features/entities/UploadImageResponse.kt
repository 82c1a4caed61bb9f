/*
 * Holds an uploaded image's id and original string, both mutable and defaulting to String.empty().
 */
package com.renbenia.standalone.features.entities

import com.renbenia.standalone.core.extension.empty

data class UploadImageResponse (
    var id: String = String.empty(),
    var original: String = String.empty()
)
