/*
 * Parcelable description of one program, whose id is the key the stack adapter uses to find,
 * update and remove rows.
 */
package com.renbenia.standalone.features.feed.program

import android.os.Parcelable

import androidx.annotation.ColorInt

import com.renbenia.standalone.features.entities.ProgramStatus

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProgramView(
    val giftCardId: String,
    val id: String,
    val userStatus: ProgramStatus,
    @ColorInt val backgroundColor: Int,
    val cardAmount: Double
) : Parcelable
