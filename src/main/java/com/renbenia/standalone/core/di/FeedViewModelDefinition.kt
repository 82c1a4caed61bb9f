/*
 * Builds a FeedViewModel for Koin by resolving its Application, preferences manager and eleven
 * interactors from the calling scope. The object itself serves as the definition function, so a
 * module can pass it wherever a definition is expected. The DefinitionParameters argument is never
 * read, so values supplied at injection time have no effect.
 */
package com.renbenia.standalone.core.di

import android.app.Application

import com.renbenia.standalone.features.feed.CampaignShareInteractor
import com.renbenia.standalone.features.feed.DeleteMilestoneInteractor
import com.renbenia.standalone.features.feed.FeedViewModel
import com.renbenia.standalone.features.feed.PatchReferralCtaInteractor
import com.renbenia.standalone.features.feed.RateAppInteractor
import com.renbenia.standalone.features.feed.recaptcha.VerifyReCaptchaInteractor
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.net.AdCompletionInteractor
import com.renbenia.standalone.features.net.GetAdTrackerInteractor
import com.renbenia.standalone.features.net.GetBalanceInteractor
import com.renbenia.standalone.features.net.PatchAdTrackerInteractor
import com.renbenia.standalone.features.net.PreloadInteractor
import com.renbenia.standalone.features.net.SetOfferStartInteractor


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeedViewModelDefinition : Function2<Scope, DefinitionParameters, FeedViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): FeedViewModel {
        // Arguments are positional, so this list must follow the FeedViewModel constructor order.
        // Each get resolves only when the view model is built, and one missing binding makes Koin
        // throw before construction.
        return FeedViewModel(
                scope.get<Application>(),
                scope.get<SharedPrefsManager>(),
                scope.get<GetBalanceInteractor>(),
                scope.get<PatchReferralCtaInteractor>(),
                scope.get<CampaignShareInteractor>(),
                scope.get<VerifyReCaptchaInteractor>(),
                scope.get<AdCompletionInteractor>(),
                scope.get<PreloadInteractor>(),
                scope.get<RateAppInteractor>(),
                scope.get<DeleteMilestoneInteractor>(),
                scope.get<SetOfferStartInteractor>(),
                scope.get<GetAdTrackerInteractor>(),
                scope.get<PatchAdTrackerInteractor>()
        )
    }
}
