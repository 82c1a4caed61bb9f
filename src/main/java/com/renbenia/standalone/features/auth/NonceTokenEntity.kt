/*
 * Parcelable holder for one mutable nonce token string, empty by default.
 */
package com.renbenia.standalone.features.auth

import android.os.Parcelable
import com.renbenia.standalone.core.extension.empty
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NonceTokenEntity(var nonceToken: String = String.empty()) : Parcelable
