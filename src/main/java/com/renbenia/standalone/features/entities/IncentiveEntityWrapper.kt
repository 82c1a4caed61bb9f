/*
 * Holds incentive entities in a data list that defaults to empty.
 */
package com.renbenia.standalone.features.entities

data class IncentiveEntityWrapper(
    val data: List<IncentiveEntity> = emptyList()
)
