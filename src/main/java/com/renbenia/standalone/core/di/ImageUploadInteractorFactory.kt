package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.image.RenbeniaUtilRepository
import com.renbenia.standalone.features.net.image.ImageUploadInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ImageUploadInteractorFactory : Function2<Scope, DefinitionParameters, ImageUploadInteractor> {
	override operator fun invoke(scope: Scope, parameters: DefinitionParameters): ImageUploadInteractor {
		// RenbeniaUtilRepository is requested by that exact type. A definition registered only under
		// another type will not satisfy it.
		return ImageUploadInteractor(
				scope.get<RenbeniaUtilRepository>()
		)
	}
}
