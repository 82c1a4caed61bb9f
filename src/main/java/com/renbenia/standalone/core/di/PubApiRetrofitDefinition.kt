/*
 * Builds a Retrofit instance for the API host's pub path, with Gson conversion.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.ApiConnection
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Shares the main API host but adds a path segment, so relative endpoints resolve beneath it;
 * createClient gets false, unlike the main API definition.
 */
val PubApiRetrofitDefinition = { scope: Scope, definitionParameters: DefinitionParameters ->
    Retrofit.Builder()
        .baseUrl("https://test-api.service.example/app/v1/pub/")
        .client(ApiConnection.createClient(false))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
