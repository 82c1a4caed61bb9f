/*
 * Builds GetReferralEarningsInteractor for Koin from the RenbeniaMainRepository found in the
 * resolving scope.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.GetReferralEarningsInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetReferralEarningsInteractorDefinition : Function2<Scope, DefinitionParameters, GetReferralEarningsInteractor> {
    /**
     * scope.get throws when no RenbeniaMainRepository is registered, and the parameters argument
     * is never read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetReferralEarningsInteractor(scope.get<RenbeniaMainRepository>())
}
