/*
 * Groups one list of program entities with optional meta and page data; the list itself is
 * non-null.
 */
package com.renbenia.standalone.features.entities

data class ProgramWrapperDTO(
    val data: List<ProgramEntity>,
    val meta: MetaEntity?,
    val page: PageEntity?,
)
