package com.renbenia.standalone.core.di

import com.renbenia.standalone.core.platform.NetworkHandler
import com.renbenia.standalone.features.auth.RenbeniaAuthRepository
import com.renbenia.standalone.features.auth.RenbeniaAuthService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RenbeniaAuthRepositoryNetworkFactory : Function2<Scope, DefinitionParameters, RenbeniaAuthRepository.Network> {
	override operator fun invoke(scope: Scope, parameters: DefinitionParameters): RenbeniaAuthRepository.Network {
		// Returns the concrete Network type. Lookups by RenbeniaAuthRepository succeed only if it is
		// registered or bound under that type.
		return RenbeniaAuthRepository.Network(
				scope.get<NetworkHandler>(),
				scope.get<RenbeniaAuthService>()
		)
	}
}
