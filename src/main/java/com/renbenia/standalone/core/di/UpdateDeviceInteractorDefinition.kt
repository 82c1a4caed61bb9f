package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.UpdateDeviceInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * UpdateDeviceInteractor is built from RenbeniaMainRepository alone; parameters supplied at injection
 * time are ignored.
 */
object UpdateDeviceInteractorDefinition : Function2<Scope, DefinitionParameters, UpdateDeviceInteractor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        UpdateDeviceInteractor(scope.get<RenbeniaMainRepository>())
}
