/*
 * Builds a ReceiptsViewModel for Koin from seven dependencies resolved by type in the given scope:
 * the Application, the preferences manager and five network interactors for scan lists, scan
 * results, credits and earnings. The definition parameters are ignored.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.account.program.ReceiptsViewModel
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.net.CreditScanInteractor
import com.renbenia.standalone.features.net.GetDabblEarningsInteractor
import com.renbenia.standalone.features.net.GetReceiptEarningsInteractor
import com.renbenia.standalone.features.net.GetRscanListInteractor
import com.renbenia.standalone.features.net.PostScanResultsInteractor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for ReceiptsViewModel. Arguments are positional, in the constructor's order.
 */
object ReceiptsViewModelFactory : (Scope, DefinitionParameters) -> ReceiptsViewModel
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReceiptsViewModel
    {
        // All seven types must be registered where this scope can reach them, or Koin throws when
        // the view model is first requested. Positions follow the constructor, so a new
        // constructor argument must be added here in the same place.
        return ReceiptsViewModel(
                scope.get<Application>(),
                scope.get<GetRscanListInteractor>(),
                scope.get<PostScanResultsInteractor>(),
                scope.get<SharedPrefsManager>(),
                scope.get<CreditScanInteractor>(),
                scope.get<GetReceiptEarningsInteractor>(),
                scope.get<GetDabblEarningsInteractor>()
        )
    }
}
