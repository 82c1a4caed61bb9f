/*
 * Builds the GoogleService for Koin from the Retrofit instance registered under the "google"
 * qualifier.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.feed.recaptcha.GoogleService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import retrofit2.Retrofit

object GoogleServiceFactory : (Scope, DefinitionParameters) -> GoogleService
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GoogleService
    {
        // An unqualified Retrofit definition cannot satisfy this lookup; only the one named
        // "google" does.
        return GoogleService(scope.get<Retrofit>(Retrofit::class, named("google"), null))
    }
}
