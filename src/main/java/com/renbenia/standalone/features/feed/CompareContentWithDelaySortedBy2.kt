package com.renbenia.standalone.features.feed

import com.renbenia.standalone.features.models.SurveyContentType

/**
 * Same ordering as CompareContentWithDelaySortedBy1; both arguments must be SurveyContentType.
 */
internal class CompareContentWithDelaySortedBy2<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as SurveyContentType).view.index, (b as SurveyContentType).view.index)
}
