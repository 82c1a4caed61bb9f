/*
 * Assembles the network-backed RenbeniaUserRepository for Koin. It resolves a NetworkHandler, a
 * RenbeniaMainService and a Context from the scope and passes them, in that order, to the Network
 * constructor.
 */
package com.renbenia.standalone.core.di

import android.content.Context

import com.renbenia.standalone.core.platform.NetworkHandler
import com.renbenia.standalone.features.net.RenbeniaMainService
import com.renbenia.standalone.features.user.RenbeniaUserRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RenbeniaUserRepositoryNetworkFactory : (Scope, DefinitionParameters) -> RenbeniaUserRepository.Network
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RenbeniaUserRepository.Network
    {
        val handler: NetworkHandler = scope.get<NetworkHandler>(NetworkHandler::class, null, null)
        val service: RenbeniaMainService = scope.get<RenbeniaMainService>(RenbeniaMainService::class, null, null)
        // Each lookup is unqualified, and the Context resolves only if the scope has a definition
        // reachable under the Context type.
        val context: Context = scope.get<Context>(Context::class, null, null)
        return RenbeniaUserRepository.Network(handler, service, context)
    }
}
