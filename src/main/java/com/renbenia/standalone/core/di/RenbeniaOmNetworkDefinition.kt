package com.renbenia.standalone.core.di

import com.renbenia.standalone.core.platform.NetworkHandler
import com.renbenia.standalone.features.net.om.RenbeniaOmRepository
import com.renbenia.standalone.features.net.om.RenbeniaOmService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * If NetworkHandler or RenbeniaOmService has no definition, Koin throws here and no repository is
 * built.
 */
val RenbeniaOmNetworkDefinition = { scope: Scope, definitionParameters: DefinitionParameters ->
    RenbeniaOmRepository.Network(
        scope.get<NetworkHandler>(),
        scope.get<RenbeniaOmService>()
    )
}
