package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.PostScanResultsInteractor


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Registered as a factory in ScanModule, so every injection gets a fresh interactor over the
 * resolved RenbeniaMainRepository.
 */
internal object PostScanResultsInteractorDefinition : Function2<Scope, DefinitionParameters, PostScanResultsInteractor> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
            PostScanResultsInteractor(scope.get<RenbeniaMainRepository>())
}
