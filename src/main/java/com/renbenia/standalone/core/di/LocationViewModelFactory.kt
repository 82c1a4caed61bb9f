/*
 * Builds a LocationViewModel from the Application and UpdateUserInteractor definitions in the
 * resolving scope and ignores the parameters. Koin fails on creation if either definition is
 * missing.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.auth.location.LocationViewModel
import com.renbenia.standalone.features.user.UpdateUserInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LocationViewModelFactory : Function2<Scope, DefinitionParameters, LocationViewModel> {
	override operator fun invoke(scope: Scope, parameters: DefinitionParameters): LocationViewModel {
		return LocationViewModel(
				scope.get<Application>(),
				scope.get<UpdateUserInteractor>()
		)
	}
}
