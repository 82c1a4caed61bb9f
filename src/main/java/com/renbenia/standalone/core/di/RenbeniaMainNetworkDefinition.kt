package com.renbenia.standalone.core.di

import android.content.Context

import com.renbenia.standalone.core.platform.NetworkHandler
import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.RenbeniaMainService


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the network-backed RenbeniaMainRepository. Besides NetworkHandler and the service, a Context
 * binding must also be registered in the scope.
 */
internal object RenbeniaMainNetworkDefinition : Function2<Scope, DefinitionParameters, RenbeniaMainRepository.Network> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
            RenbeniaMainRepository.Network(scope.get<NetworkHandler>(), scope.get<RenbeniaMainService>(), scope.get<Context>())
}
