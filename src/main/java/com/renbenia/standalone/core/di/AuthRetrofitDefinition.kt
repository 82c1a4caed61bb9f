/*
 * Builds a Retrofit instance for the auth host, converting JSON bodies with Gson.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.ApiConnection
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Passes false to createClient, like the pub definition and unlike the main API one.
 */
val AuthRetrofitDefinition = { scope: Scope, definitionParameters: DefinitionParameters ->
    Retrofit.Builder()
        .baseUrl("https://test-auth.service.example/")
        .client(ApiConnection.createClient(false))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
