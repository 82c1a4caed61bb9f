/*
 * Builds a Retrofit instance for the main API host, converting JSON bodies with Gson.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.ApiConnection
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Ignores scope and parameters, and passes true to createClient where the auth and pub definitions
 * pass false.
 */
val ApiRetrofitDefinition = { scope: Scope, definitionParameters: DefinitionParameters ->
    Retrofit.Builder()
        .baseUrl("https://test-api.service.example/app/v1/")
        .client(ApiConnection.createClient(true))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
