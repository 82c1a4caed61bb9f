/*
 * Creates RenbeniaAuthService from the Retrofit instance registered under the "auth" qualifier. An
 * unqualified Retrofit lookup would not select that instance, so the name must match exactly.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.auth.RenbeniaAuthService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object RenbeniaAuthServiceFactory : Function2<Scope, DefinitionParameters, RenbeniaAuthService> {
	override operator fun invoke(scope: Scope, parameters: DefinitionParameters): RenbeniaAuthService {
		return RenbeniaAuthService(
				scope.get<Retrofit>(named("auth"))
		)
	}
}
