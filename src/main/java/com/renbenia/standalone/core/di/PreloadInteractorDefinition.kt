/*
 * Assembles PreloadInteractor for Koin by resolving twelve interactors from one scope and passing
 * them to its constructor in a fixed order. Every one of those types must be resolvable, or
 * construction stops at the first missing definition. Eight of the twelve have definitions in this
 * package that in turn fetch RenbeniaMainRepository, so that repository must be registered as
 * well.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.GetAffiliatesInteractor
import com.renbenia.standalone.features.net.GetDabblEarningsInteractor
import com.renbenia.standalone.features.net.GetFeedInteractor
import com.renbenia.standalone.features.net.GetGiftCardInteractor
import com.renbenia.standalone.features.net.GetIncentivesInteractor
import com.renbenia.standalone.features.net.GetMilestonesInteractor
import com.renbenia.standalone.features.net.GetProgramsInteractor
import com.renbenia.standalone.features.net.GetReceiptEarningsInteractor
import com.renbenia.standalone.features.net.GetReferralEarningsInteractor
import com.renbenia.standalone.features.net.GetRscanListInteractor
import com.renbenia.standalone.features.net.GetUserGiftCardInteractor
import com.renbenia.standalone.features.net.PreloadInteractor
import com.renbenia.standalone.features.user.GetUserInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreloadInteractorDefinition : Function2<Scope, DefinitionParameters, PreloadInteractor> {
    /**
     * The gets run top to bottom, so a failure names the first unresolved type in this list. The
     * parameters are not forwarded to any of the nested lookups.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = PreloadInteractor(
        scope.get<GetAffiliatesInteractor>(),
        scope.get<GetFeedInteractor>(),
        scope.get<GetIncentivesInteractor>(),
        scope.get<GetDabblEarningsInteractor>(),
        scope.get<GetMilestonesInteractor>(),
        scope.get<GetReferralEarningsInteractor>(),
        scope.get<GetUserInteractor>(),
        scope.get<GetGiftCardInteractor>(),
        scope.get<GetUserGiftCardInteractor>(),
        scope.get<GetProgramsInteractor>(),
        scope.get<GetReceiptEarningsInteractor>(),
        scope.get<GetRscanListInteractor>()
    )
}
