/*
 * Wraps a mutable milestone list, which starts empty unless one is passed.
 */
package com.renbenia.standalone.features.entities

class MilestoneEntityWrapper(
    val data: MutableList<MilestoneEntity> = mutableListOf()
)
