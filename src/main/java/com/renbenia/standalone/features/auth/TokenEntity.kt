/*
 * Holds the access token, refresh token and optional expiry returned by authentication.
 */
package com.renbenia.standalone.features.auth

import com.renbenia.standalone.core.extension.empty

class TokenEntity(
    var access_token: String = String.empty(),
    var refresh_token: String = String.empty(),
    var expires_in: Int?=null

)
