/*
 * Signs a user in and returns either a Failure or the received TokenEntity. Network checks
 * connectivity first, then sends the credentials through RenbeniaSignInService. On success it
 * stores the access token in ApiConnection as a shared side effect, so the token is set only after
 * this call succeeds.
 */
package com.renbenia.standalone.features.auth

import android.content.Context
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.platform.BaseNetwork
import com.renbenia.standalone.core.platform.NetworkHandler
import com.renbenia.standalone.features.net.ApiConnection
import com.renbenia.standalone.features.user.UserCredentialsEntity
import javax.inject.Inject

interface RenbeniaSignInRepository {

    fun signIn(userCredentials: UserCredentialsEntity): Either<Failure, TokenEntity>

    class Network @Inject constructor(networkHandler: NetworkHandler,
                                      private val service: RenbeniaSignInService,
                                      private val context: Context) : BaseNetwork(networkHandler), RenbeniaSignInRepository {

        // The request is built and sent only inside checkConnection; BaseNetwork decides the
        // result when there is no connection.
        override fun signIn(userCredentials: UserCredentialsEntity): Either<Failure, TokenEntity> =
            checkConnection {
                authRequest(service.signIn(userCredentials.username, userCredentials.password),
                    {
                        // Keep the received access token for subsequent API calls
                        ApiConnection.token = it.access_token
                        // The mapper returns the entity unchanged, so the caller receives the
                        // whole token response.
                        it
                    },
                    TokenEntity())
            }
    }
}
