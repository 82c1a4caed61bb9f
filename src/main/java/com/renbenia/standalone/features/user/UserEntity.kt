/*
 * Holds a user's profile, balances and referral counters in a mutable data class whose constructor
 * defaults allow a no-argument instance. Email, name parts, referral link and ad flag are declared
 * in the body, so equals, hashCode, toString and copy ignore them.
 */
package com.renbenia.standalone.features.user

import com.renbenia.standalone.core.extension.empty

/**
 * User Entity.
 *
 * @property id User id.
 * @property name User name.
 **/
data class UserEntity(
        var id: String = String.empty(),

        var name: String = String.empty(),

        var dateOfBirth: Long = 1000L,
        var cardBalance: String = String.empty(),

        var profileImage: String? = null,
        var providedZip: String? = null,
        var lastLocationZip: String? = null,
        var locationMethod: String? = null,
        var showCTAReferral: Boolean = false,

        var allowSurvey: Boolean = false,

        var referralAmount: Double = 0.0,
        var referralRewardedCount: Int = 0,
        var referralCount: Double = 0.0,
        var referralMaxCount: Int = 0,

        var lifetimeUse: Double = 0.0,
        var promoAmount: Double = 0.0,

        var hideftw: Boolean = false
) {
    // Unset text fields read as an empty string.
    var email: String? = null
        get() = field ?: String.empty()
    /**
     * The declared type stays nullable, so assigning null is allowed, but the getter never hands
     * that null back.
     */
    var firstName: String? = null
        get() = field ?: String.empty()
    var lastName: String? = null
        get() = field ?: String.empty()

    /**
     * A copy() of this entity resets this field to null, which then reads as an empty string.
     */
    var referralLink: String? = null
        get() = field ?: String.empty()

    // Unset reads as false.
    var disableAds: Boolean? = false
        get() = field ?: false
}
