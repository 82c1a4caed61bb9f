/*
 * Wraps blocking Retrofit calls into Either results, so repositories never see exceptions or HTTP
 * codes. A repository first calls checkConnection, which runs the request lambda only when
 * NetworkHandler reports a connection. Inside that lambda it calls request or authRequest, which
 * execute the Call synchronously and map anything but a 200 response to a Failure. Only
 * authRequest turns 400 and 403 answers into sign-in specific failures.
 */
package com.renbenia.standalone.core.platform

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.functional.Either.Left
import com.renbenia.standalone.core.functional.Either.Right
import com.renbenia.standalone.features.auth.signin.BadCredentialsFailure
import com.renbenia.standalone.features.auth.signin.NeedAppUpdateFailure
import com.renbenia.standalone.features.auth.signin.NumberNotAssociatedFailure
import com.renbenia.standalone.features.auth.signin.UserBlockedFailure
import org.json.JSONObject
import retrofit2.Call
import timber.log.Timber

open class BaseNetwork(private val networkHandler: NetworkHandler) {

    /** The repositories' form: the request as a trailing lambda, no connection -> NetworkConnection. */
    fun <T> checkConnection(onConnected: () -> Either<Failure, T>): Either<Failure, T> =
        checkConnection(onConnected, { Left(Failure.NetworkConnection) })

    open fun <T> checkConnection(onConnected: () -> Either<Failure, T>, onNoConnection: () -> Either<Failure, T> = {Left(Failure.NetworkConnection)}): Either<Failure, T> {
        return when (networkHandler.isConnected) {
            true -> onConnected()
            // isConnected is nullable; null means there is no network info and is treated as
            // offline.
            false, null -> {
                onNoConnection()
            }
        }
    }

    open fun <T, R> request(call: Call<T>, transform: (T) -> R, default: T): Either<Failure, R> {

        return try {
            // execute blocks the calling thread, so these methods must not run on the main thread.
            val response = call.execute()
            // Only code 200 counts as success; a 201 or 204 still becomes ServerError.
            when (response.isSuccessful && response.code() == 200) {
                // A null body is replaced by default before transform runs, so transform never
                // receives null.
                true -> Right(transform((response.body() ?: default)))
                else -> {
                    Left(Failure.ServerError)
                }
            }
        } catch (exception: Throwable) {
            Timber.tag("qwe").d("network error ${exception.localizedMessage}")
            Left(Failure.ServerError)
        }
    }

    fun <T, R> authRequest(call: Call<T>, transform: (T) -> R, default: T): Either<Failure, R> {

        return try {
            val response = call.execute()

            when (response.isSuccessful && response.code() == 200) {
                true -> Right(transform((response.body() ?: default)))
                else -> {
                    var failure: Failure = when {
                        response.code() == 400 -> BadCredentialsFailure()
                        response.code() == 403 -> {
                            // Example: a 403 with body {"error":"invalid_scope"} gives
                            // NeedAppUpdateFailure. An empty or non-JSON body, or one with no
                            // "error" field, throws JSONException and ends in the catch as
                            // ServerError.
                            val jsonResponse = JSONObject(response.errorBody()?.string() ?: "")
                            when (jsonResponse.getString("error")) {
                                "access_denied" -> UserBlockedFailure()
                                "invalid_scope" -> NeedAppUpdateFailure()
                                else -> NumberNotAssociatedFailure()
                            }
                        }
                        else -> Failure.ServerError
                    }
                    Left(failure)
                }
            }
        } catch (exception: Throwable) {
            Left(Failure.ServerError)
        }
    }

    fun <T, R> request(call: Call<T>, transform: (T) -> R): Either<Failure, R> {
        return try {
            val response = call.execute()
            // With no default to fall back on, a null body is treated as a failure rather than a
            // value.
            when (response.isSuccessful && response.body() != null && response.code() == 200) {
                true -> Right(transform(response.body()!!))
                else -> {
                    Left(Failure.ServerError)
                }
            }
        } catch (exception: Throwable) {
            Timber.tag("qwe").d("network error ${exception.localizedMessage}")
            Left(Failure.ServerError)
        }
    }
}
