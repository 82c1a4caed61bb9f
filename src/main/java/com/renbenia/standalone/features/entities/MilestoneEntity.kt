/*
 * Mutable Parcelable record of one milestone's display, button and sharing fields, so it can
 * travel in an Android Bundle or Intent.
 */
package com.renbenia.standalone.features.entities

import android.os.Parcelable
import com.renbenia.standalone.core.extension.empty
import kotlinx.android.parcel.Parcelize

/**
 * Every property has a default, so no-argument construction works; laterCopy and programId start
 * null.
 */
@Parcelize
data class MilestoneEntity(
    var id: String = String.empty(),
    var iconRes: Int = 0,
    var title: String = String.empty(),
    var subtitle: String = String.empty(),
    var mainButtonCopy: String? = String.empty(),
    var hasShare: Boolean = false,
    var hasCloseButton: Boolean = false,
    var laterCopy: String? = null,
    var type: String = String.empty(),
    var imageUrl: String? = String.empty(),
    var description: String = String.empty(),
    var socialShareUrl: String? = String.empty(),
    var programId: String? = null
) : Parcelable
