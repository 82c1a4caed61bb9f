/*
 * Implements the endpoint interface by forwarding to a Retrofit-generated proxy.
 */
package com.renbenia.standalone.features.feed.recaptcha

import com.renbenia.standalone.features.entities.RecaptchaResponseEntity
import retrofit2.Call
import retrofit2.Retrofit

class GoogleService(val retrofit: Retrofit) : GoogleApi {
    /**
     * Built once, on the first verifyCaptcha call, not at construction.
     */
    private val googleApi: GoogleApi by lazy {
        retrofit.create(GoogleApi::class.java)
    }

    override fun verifyCaptcha(secret: String, response: String): Call<RecaptchaResponseEntity> = googleApi.verifyCaptcha(secret, response)
}
