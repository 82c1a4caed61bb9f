package com.renbenia.standalone.features.entities

import com.renbenia.standalone.core.extension.empty

/**
 * Data class equality includes answerCount, so the same answer with different counts compares
 * unequal.
 */
data class OptionEntity(
    var answer: String = String.empty(),
    var id: String = String.empty(),
    var answerCount: Int = 0
)
