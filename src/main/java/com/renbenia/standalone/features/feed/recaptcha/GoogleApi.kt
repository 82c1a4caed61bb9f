/*
 * Declares the Retrofit endpoint that sends a captcha secret and user token to the siteverify
 * path.
 */
package com.renbenia.standalone.features.feed.recaptcha

import com.renbenia.standalone.features.entities.RecaptchaResponseEntity
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface GoogleApi {
    companion object {
        const val RECAPTCHA = "recaptcha/api/siteverify"
        const val SECRET = "secret"
        const val RESPONSE = "response"
    }

    /**
     * Both values go in the query string, not the request body, and the call is returned
     * unexecuted.
     */
    @POST(RECAPTCHA)
    fun verifyCaptcha(@Query(SECRET) secret: String, @Query(RESPONSE) response: String): Call<RecaptchaResponseEntity>
}
