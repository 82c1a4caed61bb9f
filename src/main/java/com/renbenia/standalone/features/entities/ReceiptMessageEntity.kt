/*
 * Holds a message title and text along with an image name, which getIcon maps to a drawable
 * resource id.
 */
package com.renbenia.standalone.features.entities

import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.empty

data class ReceiptMessageEntity(
        val imageName: String? = String.empty(),
        val imageUrl: String? = String.empty(),
        val message: String = String.empty(),
        val title: String = String.empty()
) {
    fun getIcon(): Int {
        // Only the names payment and payment_ok match; any other name, including null, yields 0
        // instead of a drawable id.
        return when (imageName) {
            "payment" -> R.drawable.ic_payment
            "payment_ok" -> R.drawable.ic_payment_ok
            else -> 0
        }

    }
}
