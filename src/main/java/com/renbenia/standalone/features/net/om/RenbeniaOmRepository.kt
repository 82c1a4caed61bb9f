/*
 * Fetches the OM script and wraps the outcome in Either. The network implementation first checks
 * connectivity, then runs the Retrofit call synchronously and reads the body as UTF-8 text. No
 * connection yields NetworkConnection, while a rejected response, a missing body or a thrown error
 * yields ServerError.
 */
package com.renbenia.standalone.features.net.om

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.platform.NetworkHandler
import javax.inject.Inject
import retrofit2.Call
import timber.log.Timber

interface RenbeniaOmRepository {

    fun getOmJs(): Either<Failure, String>

    class Network @Inject constructor(
        private val networkHandler: NetworkHandler,
        private val service: RenbeniaOmService
    ) : RenbeniaOmRepository {

        override fun getOmJs(): Either<Failure, String> {
            return checkConnection(
                {
                    request(service.fetchOMJS(), { it.source().readUtf8() })
                }
            )
        }

        private fun <T> checkConnection(
            onConnected: () -> Either<Failure, T>,
            onNoConnection: () -> Either<Failure, T> = { Either.Left(Failure.NetworkConnection) }
        ) = if (networkHandler.isConnected == true) onConnected() else onNoConnection()

        private fun <T, R> request(
            call: Call<T>,
            transform: (T) -> R
        ): Either<Failure, R> {
            return try {
                val response = call.execute()
                // Only 200 and 201 count: a 204 passes isSuccessful but still maps to ServerError.
                when (response.isSuccessful
                        && response.body() != null
                        && (response.code() == 200 || response.code() == 201)) {

                    true -> {
                        Either.Right(transform(response.body()!!))
                    }
                    false -> Either.Left(Failure.ServerError)

                }
            } catch (exception: Throwable) {
                Timber.tag("qwe").d("RenbeniaOmRepository error " + exception.localizedMessage)
                Either.Left(Failure.ServerError)
            }
        }
    }

}
