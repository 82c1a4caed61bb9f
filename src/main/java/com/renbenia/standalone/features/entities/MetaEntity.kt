/*
 * Metadata carrying a single required Long timestamp with no default.
 */
package com.renbenia.standalone.features.entities

data class MetaEntity(
    val timestamp: Long
)
