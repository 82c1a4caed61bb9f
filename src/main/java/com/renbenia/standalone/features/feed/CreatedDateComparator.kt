/*
 * Orders feed items by createdDate in ascending order, casting each compared element to
 * FeedItemEntity.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.features.entities.FeedItemEntity

import java.util.Comparator

class CreatedDateComparator<T> :
    Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val first = a as FeedItemEntity
        val second = b as FeedItemEntity
        // If createdDate is nullable, compareValues places nulls first.
        return compareValues(first.createdDate, second.createdDate)
    }
}
