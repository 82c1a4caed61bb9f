/*
 * Retrofit interface declaring a single GET for a script file, resolved against the Retrofit
 * instance's base URL.
 */
package com.renbenia.standalone.features.net.om

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

interface RenbeniaOmApi {

    companion object {
        const val OM_SDK_JS_SERVICE_ENDPOINT = "javascripts/omsdk-js-1.2.1/Service/omsdk-v1.js"
    }

    @GET(OM_SDK_JS_SERVICE_ENDPOINT)
    fun fetchOMJS(): Call<ResponseBody>
}
