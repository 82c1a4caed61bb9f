package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.user.GetUserInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The signature matches a Koin definition. The parameters are ignored, and RenbeniaUserRepository
 * must already be registered.
 */
fun GetUserInteractor(scope: Scope, it: DefinitionParameters): GetUserInteractor {
    return GetUserInteractor(scope.get())
}
