/*
 * Uploads an image and turns every outcome into an Either. Network first checks connectivity, then
 * runs the Retrofit call synchronously and maps the response body to its original field. A missing
 * connection yields Failure.NetworkConnection. Any exception, unsuccessful response, null body, or
 * status other than 200 or 201 yields Failure.ServerError.
 */
package com.renbenia.standalone.features.net.image

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.platform.NetworkHandler

import javax.inject.Inject

import okhttp3.MultipartBody

import retrofit2.Call

import timber.log.Timber

interface RenbeniaUtilRepository {
    fun uploadImage(image: MultipartBody.Part): Either<Failure, String>

    class Network @Inject constructor(
            private val networkHandler: NetworkHandler,
            private val service: RenbeniaUtilService
    ) : RenbeniaUtilRepository {

        override fun uploadImage(image: MultipartBody.Part): Either<Failure, String> {
            return checkConnection(
                    onConnected = {
                        request(service.uploadUserImage(image)) { it.original }
                    }
            )
        }

        private fun <T> checkConnection(
                onConnected: () -> Either<Failure, T>,
                onNoConnection: () -> Either<Failure, T> = { Either.Left(Failure.NetworkConnection) }
        ) : Either<Failure, T> = when(networkHandler.isConnected) {
            true -> onConnected()
            // A null isConnected is treated the same as no connection.
            false, null -> onNoConnection()
        }

        private fun<T, R> request(call: Call<T>, transform: (T) -> R) : Either<Failure, R>{
            return try {
                // execute runs the request synchronously on the calling thread.
                val response = call.execute()
                val body = response.body()
                when {
                    // For example, a 202 response with a body still becomes ServerError, because
                    // only 200 and 201 pass.
                    response.isSuccessful && body != null && (response.code() == 200 || response.code() == 201) -> Either.Right(transform(body))
                    else -> Either.Left(Failure.ServerError)
                }
            } catch (throwable: Throwable) {

                // The exception is only logged and never rethrown, so callers see it as
                // ServerError.
                Timber.tag("qwe").d("network errror ${throwable.localizedMessage}")
                Either.Left(Failure.ServerError)
            }
        }
    }
}
