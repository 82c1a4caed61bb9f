/*
 * Describes a gift card by its text, image links, value range and denominations, and can be passed
 * between Android components as a Parcelable generated by Parcelize.
 */
package com.renbenia.standalone.features.entities

import android.os.Parcelable
import com.renbenia.standalone.core.extension.empty
import kotlinx.android.parcel.Parcelize

/**
 * Every property has a default, so an instance can be built with no arguments, and each instance
 * gets its own empty denominations list.
 */
@Parcelize
data class GiftCardEntity(
    var id: String = String.empty(),
    var type: String = String.empty(),
    var title: String = String.empty(),
    var description: String = String.empty(),
    var instruction: String = String.empty(),
    var minValue: Double = 0.0,
    var maxValue: Double = 0.0,
    var cardImageUrl: String = String.empty(),
    var orderImageUrl: String? = String.empty(),
    var termsAndConditions: String = String.empty(),
    var sku: String = String.empty(),
    var socialShareUrl: String? = String.empty(),
    var denominations: ArrayList<Double> = arrayListOf()
): Parcelable
