/*
 * Builds a Retrofit instance for the cloud functions host with Gson conversion.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.ApiConnection
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Uses utilClient rather than createClient, so its HTTP client differs from the other definitions;
 * the base has no path, so no trailing slash is needed.
 */
val CloudFunctionsRetrofitDefinition = { scope: Scope, definitionParameters: DefinitionParameters ->
    Retrofit.Builder()
        .baseUrl("https://functions.service.example")
        .client(ApiConnection.utilClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
