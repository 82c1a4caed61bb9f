/*
 * Holds one engagement item's content, answer data, tallies and display flags as a mutable value
 * object; every property has a default, so an instance can be built empty and filled in field by
 * field.
 */
package com.renbenia.standalone.features.entities

import android.os.Parcelable
import com.renbenia.standalone.core.extension.empty
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so OptionEntity and
 * TagEntity must also be types it can parcel.
 */
@Parcelize
data class EngagementEntity(
    var firstImageURL: String = String.empty(),
    var videoURL: String? = String.empty(),
    var secondImageId: String = String.empty(),
    var kind: String = String.empty(),
    var firstImageId: String = String.empty(),
    var correctAnswerText: String = String.empty(),
    var correctAnswerId: String = String.empty(),
    var options: List<OptionEntity> = emptyList(),
    var tags: List<TagEntity> = emptyList(),
    var videoId: String = String.empty(),
    var id: String = String.empty(),
    var text: String = String.empty(),
    var value: Float = 0f,
    var secondImageURL: String = String.empty(),
    var ordinal: Int = 0,
    var firstAnswerCount: Int = 0,
    var secondAnswerCount: Int = 0,
    var showResults: Boolean = false,
    var feedItemId: String = String.empty(),
    var answered: Boolean = false,
    var showOverlay: Boolean = false
) : Parcelable
