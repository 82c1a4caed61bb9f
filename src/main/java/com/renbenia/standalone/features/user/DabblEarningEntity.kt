/*
 * Holds one earning record and presents it as an EarningsView: date and value come straight from
 * createdDate and amount, while source is the label that the type getter derives.
 */
package com.renbenia.standalone.features.user

import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.features.account.recentearnings.EarningsView
import java.util.Locale

data class DabblEarningEntity(
    var id: String = String.empty(),
    var userId: String = String.empty(),
    var earningId: String = String.empty(),
    var amount: Double = 0.0,
    var createdDate: Long = 0L,
    var support: Boolean? = null
) : EarningsView {
    override val date: Long
        get() = createdDate

    override val value: Double
        get() = amount

    /**
     * The type getter never yields null, because a null stored value maps to an empty string, so
     * this assertion cannot throw.
     */
    override val source: String
        get() = type!!

    // Converts the raw earning type into a UI text
    var type: String? = String.empty()
        get() = when {
            // Support wins over any stored type, so support = true with type "survey" still reads
            // "Support".
            support == true -> "Support"
            else -> {
                // Matching ignores case under the US locale, so "SURVEY" becomes "Survey", and an
                // unknown type comes back unchanged.
                when (field?.toLowerCase(Locale.US)) {
                    null -> String.empty()
                    "registration" -> "Registration"
                    "survey" -> "Survey"
                    "experience" -> "Dabbl"
                    "ad" -> "From The Web"
                    "offer" -> "Web Offer"
                    "promo" -> "Promotion"
                    else -> field
                }
            }
        }
}
