package com.renbenia.standalone.core.di

import com.renbenia.standalone.core.platform.NetworkHandler
import com.renbenia.standalone.features.net.image.RenbeniaUtilRepository
import com.renbenia.standalone.features.net.image.RenbeniaUtilService


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the network-backed RenbeniaUtilRepository. NetworkHandler and RenbeniaUtilService must both be
 * resolvable from the scope when this runs.
 */
internal object RenbeniaUtilNetworkDefinition : Function2<Scope, DefinitionParameters, RenbeniaUtilRepository.Network> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
            RenbeniaUtilRepository.Network(scope.get<NetworkHandler>(), scope.get<RenbeniaUtilService>())
}
