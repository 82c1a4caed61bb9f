/*
 * Creates the network GoogleRepository variant from a NetworkHandler and a GoogleService, both
 * looked up in the scope on every call; injection parameters go unused.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.core.platform.NetworkHandler
import com.renbenia.standalone.features.feed.recaptcha.GoogleRepository
import com.renbenia.standalone.features.feed.recaptcha.GoogleService


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GoogleNetworkDefinition : Function2<Scope, DefinitionParameters, GoogleRepository.Network> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
            GoogleRepository.Network(scope.get<NetworkHandler>(), scope.get<GoogleService>())
}
