/*
 * Offers sign-up and password-reset operations as blocking calls that return Either, with a
 * Failure on the left and the response on the right. The Network implementation wraps each
 * Retrofit call in BaseNetwork's checkConnection. It then passes the call to either authRequest or
 * request, together with an identity mapper and an empty instance of the expected response type.
 * Only the two operations that return a NonceTokenEntity go through authRequest.
 */
package com.renbenia.standalone.features.auth

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.platform.BaseNetwork
import com.renbenia.standalone.core.platform.NetworkHandler
import com.renbenia.standalone.features.auth.password.CreatePasswordRequest
import com.renbenia.standalone.features.auth.resetpassword.ResetPasswordRequest
import com.renbenia.standalone.features.auth.smscode.ResetPasswordCompleteEntity
import com.renbenia.standalone.features.auth.smscode.SmsCodeConfirmEntity
import com.renbenia.standalone.features.entities.InitSignUpRequestBody
import com.renbenia.standalone.features.entities.SignUpConfirmResponse
import com.renbenia.standalone.models.response.DefaultResponse
import com.renbenia.standalone.models.response.ResetPasswordConfirmationResponse
import javax.inject.Inject

interface RenbeniaAuthRepository {

    fun signUp(body: InitSignUpRequestBody): Either<Failure, NonceTokenEntity>

    fun verifyRegistration(body: CreatePasswordRequest): Either<Failure, DefaultResponse>

    fun confirmSignUpCode(body: SmsCodeConfirmEntity): Either<Failure, SignUpConfirmResponse>

    fun requestPasswordChange(body: ResetPasswordRequest): Either<Failure, NonceTokenEntity>

    fun resetPasswordComplete(body: ResetPasswordCompleteEntity): Either<Failure, DefaultResponse>

    fun confirmResetPassword(body: SmsCodeConfirmEntity): Either<Failure, ResetPasswordConfirmationResponse>

    /**
     * Builds each call before handing it to checkConnection, so the Call object exists even when
     * no request is sent.
     */
    class Network
    @Inject constructor(
        networkHandler: NetworkHandler,
        private val service: RenbeniaAuthService
    ) : BaseNetwork(networkHandler), RenbeniaAuthRepository {

        override fun signUp(body: InitSignUpRequestBody): Either<Failure, NonceTokenEntity> {
            return checkConnection {
                // { it } passes the response body through unmapped. This pattern repeats in every
                // method below.
                authRequest(service.signUp(body), { it }, NonceTokenEntity())
            }
        }

        // Maps to the service's regVerification endpoint, despite the different method name.
        override fun verifyRegistration(body: CreatePasswordRequest): Either<Failure, DefaultResponse> {
            return checkConnection {
                request(service.regVerification(body), { it }, DefaultResponse())
            }
        }

        override fun confirmSignUpCode(body: SmsCodeConfirmEntity): Either<Failure, SignUpConfirmResponse> {
            return checkConnection {
                request(service.confirmSignUpCode(body), { it }, SignUpConfirmResponse())
            }
        }

        override fun resetPasswordComplete(body: ResetPasswordCompleteEntity): Either<Failure, DefaultResponse> {
            return checkConnection {
                request(service.resetPasswordComplete(body), { it }, DefaultResponse())
            }
        }

        override fun requestPasswordChange(body: ResetPasswordRequest): Either<Failure, NonceTokenEntity> {
            return checkConnection {
                authRequest(service.requestPasswordChange(body), { it }, NonceTokenEntity())
            }
        }

        // Unlike the other methods, the third argument here is built with an explicit false value
        // instead of a no-argument constructor.
        override fun confirmResetPassword(body: SmsCodeConfirmEntity): Either<Failure, ResetPasswordConfirmationResponse> {
            return checkConnection {
                request(service.resetPasswordConfirmation(body), { it }, ResetPasswordConfirmationResponse(false))
            }
        }
    }
}
