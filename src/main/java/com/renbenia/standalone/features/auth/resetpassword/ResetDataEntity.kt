/*
 * Parcelable holder of the token, username and password for a reset; only username has no default.
 */
package com.renbenia.standalone.features.auth.resetpassword

import android.os.Parcelable

import com.renbenia.standalone.core.extension.empty

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ResetDataEntity (
    var token: String = String.empty(),
    var username: String,
    var password: String = String.empty()
) : Parcelable
