package com.renbenia.standalone.features.net

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Builds the OkHttp clients of the Retrofit definitions and holds the token that sign-in gets.
 * When the system property [BACKEND_SETTING] names a backend address on this machine, every
 * request goes there with its path kept; unset, the code's own URLs stand.
 */
object ApiConnection {

    const val BACKEND_SETTING = "renbenia.backend.url"

    var token: String = ""

    /** withToken: the main API's calls carry the signed-in user's token. */
    fun createClient(withToken: Boolean = false): OkHttpClient =
        builder().apply {
            if (withToken) addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }
        }.build()

    fun utilClient(): OkHttpClient = builder().readTimeout(60, TimeUnit.SECONDS).build()

    private fun builder() = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
        val backend = System.getProperty(BACKEND_SETTING)
        if (backend.isNullOrEmpty()) return@Interceptor chain.proceed(chain.request())
        val to = backend.toHttpUrl()
        val url = chain.request().url.newBuilder().scheme(to.scheme).host(to.host).port(to.port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    })
}
