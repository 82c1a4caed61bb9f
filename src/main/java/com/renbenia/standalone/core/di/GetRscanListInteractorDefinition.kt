package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.GetRscanListInteractor


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Also a ScanModule factory. Which repository instance it gets depends on how RenbeniaMainRepository
 * itself is registered.
 */
internal object GetRscanListInteractorDefinition : Function2<Scope, DefinitionParameters, GetRscanListInteractor> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
            GetRscanListInteractor(scope.get<RenbeniaMainRepository>())
}
