package com.renbenia.standalone.features.feed

import com.renbenia.standalone.features.models.SurveyContentType

/**
 * Same ordering as SurveyViewIndexComparator; both arguments must be SurveyContentType.
 */
internal class OfferWallViewIndexComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as SurveyContentType).view.index, (b as SurveyContentType).view.index)
}
