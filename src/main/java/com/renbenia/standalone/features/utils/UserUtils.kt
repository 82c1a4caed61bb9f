package com.renbenia.standalone.features.utils

import android.content.Context
import android.util.Patterns
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.net.ApiConnection
import com.renbenia.standalone.features.user.UserCredentialsEntity
import java.text.NumberFormat
import java.util.Locale

/**
 * Formatting, validation and session helpers for the signed-in user.
 */
object UserUtils {

    /** Points as a whole number with thousands separators, e.g. 12,500. */
    fun formatCurrency(value: Number): String =
        NumberFormat.getIntegerInstance(Locale.US).format(Math.round(value.toDouble()))

    /** A ten-digit US number as (555) 123-4567; anything else as it is. */
    fun formatPhoneNumber(phone: String?): String {
        val digits = phone.orEmpty().filter { it.isDigit() }.takeLast(10)
        if (digits.length != 10) return phone.orEmpty()
        return "(${digits.substring(0, 3)}) ${digits.substring(3, 6)}-${digits.substring(6)}"
    }

    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun isValidName(name: String): Boolean =
        name.isNotBlank() && name.all { it.isLetter() || it == ' ' || it == '-' || it == '\'' }

    fun loadUserImage(context: Context, imageView: ImageView) {
        val image = PreloadedData.userEntity.profileImage
        if (!image.isNullOrEmpty()) Glide.with(context).load(image).circleCrop().into(imageView)
    }

    /** Forgets the saved credentials and the token, so the next start asks to sign in. */
    fun logOut(sharedPrefsManager: SharedPrefsManager) {
        sharedPrefsManager.setUserCredentials(UserCredentialsEntity("", ""))
        ApiConnection.token = ""
    }
}
