/*
 * Wraps one nullable Boolean, so null stays distinct from false.
 */
package com.renbenia.standalone.features.entities

data class OverMaxEntity(
    val overMax: Boolean?
)
