/*
 * Declares the Retrofit endpoints for sign-up and password reset, returning Call objects that the
 * caller must execute. Each path joins a base constant with a suffix constant. Both flows have a
 * verification POST that returns a NonceTokenEntity and a confirmation PUT that takes an
 * SmsCodeConfirmEntity.
 */
package com.renbenia.standalone.features.auth

import com.renbenia.standalone.features.auth.password.CreatePasswordRequest
import com.renbenia.standalone.features.auth.resetpassword.ResetPasswordRequest
import com.renbenia.standalone.features.auth.smscode.ResetPasswordCompleteEntity
import com.renbenia.standalone.features.auth.smscode.SmsCodeConfirmEntity
import com.renbenia.standalone.features.entities.InitSignUpRequestBody
import com.renbenia.standalone.features.entities.SignUpConfirmResponse
import com.renbenia.standalone.models.response.DefaultResponse
import com.renbenia.standalone.models.response.ResetPasswordConfirmationResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

interface RenbeniaAuthApi {

    /**
     * Resolves to "signup/verification". With no leading slash, it is relative to the Retrofit
     * base URL's path.
     */
    @POST(SIGN_UP.plus(VERIFICATION))
    fun signUp(@Body body: InitSignUpRequestBody): Call<NonceTokenEntity>

    /**
     * This is the only endpoint that sets an explicit JSON Content-Type header.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(SIGN_UP.plus(ACCOUNT))
    fun regVerification(@Body body: CreatePasswordRequest): Call<DefaultResponse>

    @PUT(SIGN_UP.plus(CONFIRMATION))
    fun confirmSignUpCode(@Body body: SmsCodeConfirmEntity): Call<SignUpConfirmResponse>

    /**
     * Uses the bare "resetPassword" path with no suffix.
     */
    @POST(RESET_PASSWORD)
    fun resetPasswordComplete(@Body body: ResetPasswordCompleteEntity): Call<DefaultResponse>

    @POST(RESET_PASSWORD.plus(VERIFICATION))
    fun requestPasswordChange(@Body body: ResetPasswordRequest): Call<NonceTokenEntity>

    @PUT(RESET_PASSWORD.plus(CONFIRMATION))
    fun resetPasswordConfirmation(@Body body: SmsCodeConfirmEntity): Call<ResetPasswordConfirmationResponse>

    companion object {
        const val SIGN_UP = "signup"
        const val RESET_PASSWORD = "resetPassword"
        // Suffixes start with a slash, so SIGN_UP.plus(ACCOUNT) gives "signup/account".
        const val ACCOUNT = "/account"
        const val VERIFICATION = "/verification"
        const val CONFIRMATION = "/confirmation"
    }
}
