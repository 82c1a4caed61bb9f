/*
 * Pagination details; every field is nullable, so missing values stay null.
 */
package com.renbenia.standalone.features.entities

data class PageEntity(
    val number: Int?,
    val size: Int?,
    val totalElements: Int?,
    val totalPages: Int?,
)
