package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.auth.RenbeniaAuthRepository
import com.renbenia.standalone.features.auth.signup.SignUpInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SignUpInteractorFactory : Function2<Scope, DefinitionParameters, SignUpInteractor> {
	override operator fun invoke(scope: Scope, parameters: DefinitionParameters): SignUpInteractor {
		// Asks for the RenbeniaAuthRepository type, so some definition must be registered or bound
		// under exactly that type.
		return SignUpInteractor(
				scope.get<RenbeniaAuthRepository>()
		)
	}
}
