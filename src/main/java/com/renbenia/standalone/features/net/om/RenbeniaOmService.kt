/*
 * Adapts a Retrofit instance to the API interface by creating the Retrofit proxy lazily on the
 * first fetch and delegating to it.
 */
package com.renbenia.standalone.features.net.om

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit

class RenbeniaOmService(private val retrofit: Retrofit) :
    RenbeniaOmApi {

    private val renbeniaApi by lazy {
        retrofit.create(RenbeniaOmApi::class.java)
    }

    override fun fetchOMJS(): Call<ResponseBody> {
        return renbeniaApi.fetchOMJS()
    }
}
