/*
 * Declares the password-grant token request, which posts the user's credentials as form fields.
 */
package com.renbenia.standalone.features.auth

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RenbeniaSignInApi {
    @FormUrlEncoded
    @POST(SIGN_IN)
    fun signIn(
        @Field("username") username: String,
        @Field("password") password: String
    ): Call<TokenEntity>

    companion object {
        // Scope and grant type are fixed in the query string, with %20 already encoding the space.
        const val SIGN_IN = "oauth/token?scope=APIv3.read%20APIv3.write&grant_type=password"
    }
}
