package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.GetDabblEarningsInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * GetDabblEarningsInteractor needs RenbeniaMainRepository in scope, otherwise scope.get throws;
 * parameters are never read.
 */
object GetDabblEarningsInteractorDefinition : Function2<Scope, DefinitionParameters, GetDabblEarningsInteractor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetDabblEarningsInteractor(scope.get<RenbeniaMainRepository>())
}
