/*
 * Parcelable tag record whose mutable, nullable string fields all default to String.empty() rather
 * than null, with verify defaulting to false.
 */
package com.renbenia.standalone.features.entities

import android.os.Parcelable
import com.renbenia.standalone.core.extension.empty
import kotlinx.android.parcel.Parcelize

@Parcelize
class TagEntity(
        var id: String? = String.empty(),
        var type: String? = String.empty(),
        var vendorId: String? = String.empty(),
        var tag: String? = String.empty(),
        var campaignId: String? = String.empty(),
        var vendorKey: String? = String.empty(),
        var parameters: String? = String.empty(),
        var verify: Boolean = false
) : Parcelable
