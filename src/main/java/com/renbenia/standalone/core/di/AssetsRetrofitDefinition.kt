/*
 * Builds a Retrofit instance for the asset storage host, converting JSON with Gson.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.ApiConnection
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Calls createClient with no argument, so its default applies; the base path ends in a slash,
 * which Retrofit requires when a base URL has a path.
 */
val AssetsRetrofitDefinition = { scope: Scope, definitionParameters: DefinitionParameters ->
    Retrofit.Builder()
        .baseUrl("https://storage.googleapis.com/sample-app-assets/")
        .client(ApiConnection.createClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
