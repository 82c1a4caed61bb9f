package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.GetAffiliatesInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The signature matches a Koin definition. The parameters are ignored, and RenbeniaMainRepository
 * must already be registered.
 */
fun GetAffiliatesInteractor(scope: Scope, it: DefinitionParameters): GetAffiliatesInteractor {
    return GetAffiliatesInteractor(scope.get())
}
