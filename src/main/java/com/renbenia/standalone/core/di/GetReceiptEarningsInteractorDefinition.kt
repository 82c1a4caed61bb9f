package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.GetReceiptEarningsInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Call parameters are discarded; GetReceiptEarningsInteractor depends only on the
 * RenbeniaMainRepository resolved from scope.
 */
object GetReceiptEarningsInteractorDefinition :
    Function2<Scope, DefinitionParameters, GetReceiptEarningsInteractor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetReceiptEarningsInteractor(scope.get<RenbeniaMainRepository>())
}
