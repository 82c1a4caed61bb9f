/*
 * Orders items by their SurveyContentType view index, and any other argument type throws
 * ClassCastException at the cast.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.features.models.SurveyContentType

internal class SurveyViewIndexComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as SurveyContentType).view.index, (b as SurveyContentType).view.index)
}
