/*
 * Holds the user profile fields for an update, all of them nullable, and can build a copy from the
 * cached PreloadedData.userEntity.
 */
package com.renbenia.standalone.features.user

import com.renbenia.standalone.features.PreloadedData

data class UpdateUserEntity(var email: String? = null,
                            var firstName: String? = null,
                            var lastName: String? = null,
                            var profileImage: String? = null,
                            var providedZip: String? = null,
                            var lastLocationZip: String? = null,
                            var locationMethod: String? = null) {
    companion object {
        /**
         * Reads PreloadedData.userEntity when called, so the result matches whatever user is
         * cached then. The arguments are positional and must stay in constructor order.
         */
        fun fromUserEntity() =
            UpdateUserEntity(PreloadedData.userEntity.email,
                PreloadedData.userEntity.firstName,
                PreloadedData.userEntity.lastName,
                PreloadedData.userEntity.profileImage,
                PreloadedData.userEntity.providedZip,
                PreloadedData.userEntity.lastLocationZip,
                PreloadedData.userEntity.locationMethod)
    }
}
