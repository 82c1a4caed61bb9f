/*
 * Builds the Network implementation of RenbeniaSignInRepository for Koin from a NetworkHandler,
 * the sign-in service and a Context, each looked up by type in the given scope. The definition
 * parameters are ignored.
 */
package com.renbenia.standalone.core.di

import android.content.Context
import com.renbenia.standalone.core.platform.NetworkHandler
import com.renbenia.standalone.features.auth.RenbeniaSignInRepository
import com.renbenia.standalone.features.auth.RenbeniaSignInService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Holds no state, and every call constructs a new Network repository.
 */
object RenbeniaSignInRepositoryNetworkFactory : Function2<Scope, DefinitionParameters, RenbeniaSignInRepository.Network> {
	override operator fun invoke(scope: Scope, parameters: DefinitionParameters): RenbeniaSignInRepository.Network {
		// All three dependencies, including Context, must be registered, or this repository fails
		// when first created.
		return RenbeniaSignInRepository.Network(
				scope.get<NetworkHandler>(),
				scope.get<RenbeniaSignInService>(),
				scope.get<Context>()
		)
	}
}
