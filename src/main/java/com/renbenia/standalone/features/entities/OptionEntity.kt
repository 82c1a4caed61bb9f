/*
 * Parcelable answer option holding an answer text, an id and a count that starts at zero.
 */
package com.renbenia.standalone.features.entities

import android.os.Parcelable
import com.renbenia.standalone.core.extension.empty
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OptionEntity(
    var answer: String = String.empty(),
    var id: String = String.empty(),
    var answerCount: Int = 0
) : Parcelable
