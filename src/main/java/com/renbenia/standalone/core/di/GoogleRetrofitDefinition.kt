/*
 * Builds a Retrofit instance whose base is the Google web host, with Gson conversion.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.ApiConnection
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Uses createClient's default argument; each call returns a new Retrofit, and the pathless base
 * needs no trailing slash.
 */
val GoogleRetrofitDefinition = { scope: Scope, definitionParameters: DefinitionParameters ->
    Retrofit.Builder()
        .baseUrl("https://www.google.com")
        .client(ApiConnection.createClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
