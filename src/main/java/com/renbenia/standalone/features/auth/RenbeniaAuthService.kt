/*
 * Wraps the account endpoints for sign-up, SMS code confirmation, password creation and password
 * reset. Each method passes its body unchanged to a Retrofit proxy built from the injected
 * Retrofit instance and returns that proxy's Call. The Call is not executed here, so the caller
 * decides when to run it and how to handle failures.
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
import retrofit2.Retrofit
import retrofit2.http.Body

/**
 * Implements RenbeniaAuthApi by handing each call to a Retrofit-generated proxy of the same
 * interface, so callers can depend on the interface alone.
 */
class RenbeniaAuthService(private val retrofit: Retrofit) : RenbeniaAuthApi {

    /**
     * The proxy is created the first time an endpoint is called, not when the service is
     * constructed, and every later call reuses it.
     */
    private val renbeniaApi: RenbeniaAuthApi by lazy { retrofit.create(RenbeniaAuthApi::class.java) }

    /**
     * Retrofit reads the annotations on RenbeniaAuthApi itself, not on this override.
     */
    override fun signUp(@Body body: InitSignUpRequestBody): Call<NonceTokenEntity> = renbeniaApi.signUp(body)
    override fun confirmSignUpCode(body: SmsCodeConfirmEntity): Call<SignUpConfirmResponse> = renbeniaApi.confirmSignUpCode(body)
    override fun regVerification(body: CreatePasswordRequest): Call<DefaultResponse> = renbeniaApi.regVerification(body)
    override fun resetPasswordComplete(body: ResetPasswordCompleteEntity): Call<DefaultResponse> = renbeniaApi.resetPasswordComplete(body)
    override fun requestPasswordChange(body: ResetPasswordRequest): Call<NonceTokenEntity> = renbeniaApi.requestPasswordChange(body)
    override fun resetPasswordConfirmation(body: SmsCodeConfirmEntity): Call<ResetPasswordConfirmationResponse> = renbeniaApi.resetPasswordConfirmation(body)
}
