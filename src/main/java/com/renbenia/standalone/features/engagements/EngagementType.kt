/*
 * Maps each engagement kind to its string tag and resolves a tag string back to its kind.
 */
package com.renbenia.standalone.features.engagements

enum class EngagementType(val tag: String){
    CHOOSE("choose"), PUZZLE("puzzle"), THIS_OR_THAT("this_or_that"), RATABLE("ratable"), QA("qa");

    companion object {
        /**
         * Matches the exact, case-sensitive tag, and throws IllegalArgumentException for any
         * unknown tag.
         */
        fun getTypeByTag(tag: String): EngagementType {
            return when (tag) {
                CHOOSE.tag -> CHOOSE
                PUZZLE.tag -> PUZZLE
                THIS_OR_THAT.tag -> THIS_OR_THAT
                RATABLE.tag -> RATABLE
                QA.tag -> QA
                else -> throw IllegalArgumentException("wrong engagement kind")
            }
        }
    }
}
