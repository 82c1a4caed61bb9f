/*
 * Implements RenbeniaSignInApi by forwarding signIn to a lazily created Retrofit proxy of the same
 * interface.
 */
package com.renbenia.standalone.features.auth

import retrofit2.Call
import retrofit2.Retrofit

class RenbeniaSignInService(private val retrofit: Retrofit) : RenbeniaSignInApi {

    private val renbeniaApi: RenbeniaSignInApi by lazy { retrofit.create(RenbeniaSignInApi::class.java) }

    override fun signIn(username: String, password: String): Call<TokenEntity> = renbeniaApi.signIn(username, password)
}
