package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.conclusion.ConclusionViewModel
import com.renbenia.standalone.features.feed.AffiliateAdapter
import com.renbenia.standalone.features.feed.CampaignShareInteractor
import com.renbenia.standalone.features.feed.DeleteMilestoneInteractor
import com.renbenia.standalone.features.feed.FeedAdapter
import com.renbenia.standalone.features.feed.FeedViewModel
import com.renbenia.standalone.features.feed.PatchReferralCtaInteractor
import com.renbenia.standalone.features.feed.RateAppInteractor
import com.renbenia.standalone.features.feed.SurveyAdapter
import com.renbenia.standalone.features.feed.WebContentAdapter
import com.renbenia.standalone.features.feed.padlock.PadlockAdapter
import com.renbenia.standalone.features.feed.program.ProgramStackAdapter
import com.renbenia.standalone.features.feed.recaptcha.GoogleRepository
import com.renbenia.standalone.features.feed.recaptcha.GoogleService
import com.renbenia.standalone.features.feed.recaptcha.VerifyReCaptchaInteractor
import com.renbenia.standalone.features.net.AdCompletionInteractor
import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.RenbeniaMainService
import com.renbenia.standalone.features.net.GetAdTrackerInteractor
import com.renbenia.standalone.features.net.GetAffiliatesInteractor
import com.renbenia.standalone.features.net.GetBalanceInteractor
import com.renbenia.standalone.features.net.GetDabblEarningsInteractor
import com.renbenia.standalone.features.net.GetFeedInteractor
import com.renbenia.standalone.features.net.GetGiftCardInteractor
import com.renbenia.standalone.features.net.GetIncentivesInteractor
import com.renbenia.standalone.features.net.GetMilestonesInteractor
import com.renbenia.standalone.features.net.GetOfferEarningsInteractor
import com.renbenia.standalone.features.net.GetProgramsInteractor
import com.renbenia.standalone.features.net.GetReceiptEarningsInteractor
import com.renbenia.standalone.features.net.GetReferralEarningsInteractor
import com.renbenia.standalone.features.net.GetSurveyEarningsInteractor
import com.renbenia.standalone.features.net.GetUserGiftCardInteractor
import com.renbenia.standalone.features.net.PatchAdTrackerInteractor
import com.renbenia.standalone.features.net.PreloadInteractor
import com.renbenia.standalone.features.net.SetOfferStartInteractor
import com.renbenia.standalone.features.net.UpdateDeviceInteractor
import com.renbenia.standalone.features.net.image.RenbeniaUtilRepository
import com.renbenia.standalone.features.net.image.RenbeniaUtilService
import com.renbenia.standalone.features.profile.preferences.PreferencesViewModel
import com.renbenia.standalone.features.user.RenbeniaUserRepository
import com.renbenia.standalone.features.user.GetUserInteractor
import com.renbenia.standalone.features.user.LocationInteractor
import com.renbenia.standalone.features.user.UpdateUserInteractor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Implementing Function1<Module, Unit> lets this object be passed wherever a Module.() -> Unit
 * block is expected, so the definitions can be installed into any Koin module.
 */
object MainModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.apply {
            // Each single is built lazily on the first get() and then shared by every consumer in
            // the container. The three API bindings are told apart only by the service class they
            // are created for.
            single {
                provideApi(get(), RenbeniaMainService::class.java)
            }
            single(definition = RenbeniaUtilServiceDefinition)
            single {
                provideApi(get(), GoogleService::class.java)
            }

            // Every get() is resolved by the constructor parameter's type, not by its position
            // here. A type with no definition fails only when this entry is first resolved, not
            // when the module loads.
            single<RenbeniaUserRepository>(definition = RenbeniaUserRepositoryNetworkFactory)
            single { RenbeniaMainRepository(get(), get()) }
            single<RenbeniaUtilRepository>(definition = RenbeniaUtilNetworkDefinition)
            single { GoogleRepository(get()) }

            // A factory builds a new interactor on every get(), so interactors hold no state
            // between the view models that use them.
            factory { GetAdTrackerInteractor(renbeniaMainRepository = get()) }
            factory { PatchAdTrackerInteractor(renbeniaMainRepository = get()) }
            factory { LocationInteractor(renbeniaUserRepository = get()) }
            // androidId is resolved from the container the same way, so every factory that takes
            // it needs that definition to be registered before it is first resolved.
            factory { GetUserInteractor(renbeniaUserRepository = get()) }
            factory { UpdateUserInteractor(renbeniaUserRepository = get()) }

            factory { GetAffiliatesInteractor(renbeniaUserRepository = get()) }

            factory { GetFeedInteractor(renbeniaMainRepository = get(), androidId = get()) }
            factory { GetIncentivesInteractor(renbeniaMainRepository = get(), androidId = get()) }
            factory { GetDabblEarningsInteractor(renbeniaMainRepository = get()) }
            factory { GetReferralEarningsInteractor(renbeniaMainRepository = get()) }
            factory { GetReceiptEarningsInteractor(renbeniaMainRepository = get()) }
            factory { GetMilestonesInteractor(renbeniaMainRepository = get()) }
            factory { GetGiftCardInteractor(renbeniaMainRepository = get()) }
            factory { GetUserGiftCardInteractor(renbeniaMainRepository = get()) }
            factory { PreloadInteractor(renbeniaMainRepository = get()) }
            factory { UpdateDeviceInteractor(renbeniaMainRepository = get()) }
            factory { AdCompletionInteractor(androidId = get(), renbeniaMainRepository = get()) }

            factory { GetOfferEarningsInteractor(renbeniaMainRepository = get()) }
            factory { SetOfferStartInteractor(renbeniaMainRepository = get()) }
            factory { GetSurveyEarningsInteractor(renbeniaMainRepository = get()) }
            factory { GetBalanceInteractor(renbeniaMainRepository = get(), androidId = get()) }
            factory { VerifyReCaptchaInteractor(adUserRepository = get(), googleRepository = get()) }
            factory {
                PatchReferralCtaInteractor(
                    service = get(),
                    androidId = get()
                )
            }
            factory {
                CampaignShareInteractor(
                    repository = get(),
                    androidId = get()
                )
            }

            factory { RateAppInteractor(repository = get(), androidId = get()) }
            factory { DeleteMilestoneInteractor(repository = get(), androidId = get()) }
            factory { GetProgramsInteractor(repository = get()) }
            // Adapters are factories as well, so each get() yields a distinct adapter. The
            // adapters given to FeedViewModel are separate instances from the ones built into a
            // FeedAdapter.
            factory { SurveyAdapter() }
            // FeedAdapter's four child adapters are resolved on each creation, so every
            // FeedAdapter gets its own set.
            factory { FeedAdapter(surveyAdapter = get(), programsAdapter = get(),webContentAdapter = get(),padlockAdapter = get()) }
            factory { ProgramStackAdapter() }
            factory { WebContentAdapter() }
            factory { AffiliateAdapter(context = get(), service = get()) }
            factory { PadlockAdapter() }
            // viewModel ties each instance to its ViewModelStoreOwner, so it survives
            // configuration changes. The factories behind it run once per view model, not once per
            // screen rotation.
            viewModel {
                ConclusionViewModel(
                    application = get(),
                    getIncentivesInteractor = get(),
                    getDabblEarningsInteractor = get(),
                    getReferralEarningsInteractor = get(),
                    getReceiptEarningsInteractor = get(),
                    getMilestonesInteractor = get(),
                    getGiftCardInteractor = get(),
                    getUserGiftCardInteractor = get(),
                    adCompletionInteractor = get()
                )
            }
            viewModel(definition = PreferencesViewModelDefinition)
            // FeedViewModel needs renbeniaCache and sharedPrefs resolved from the container too. Any
            // missing type surfaces when the view model is first requested.
            viewModel { FeedViewModel(
                application = get(),
                getAdTrackerInteractor = get(),
                getFeedInteractor = get(),
                adCompletionInteractor = get(),
                updateDeviceInteractor = get(),
                getGiftCardInteractor = get(),
                preloadInteractor = get(),
                getBalanceInteractor = get(),
                verifyReCaptchaInteractor = get(),
                getUserInteractor = get(),
                renbeniaCache = get(),
                patchReferralCtaInteractor = get(),
                campaignShareInteractor = get(),
                rateAppInteractor = get(),
                sharedPrefs = get(),
                deleteMilestoneInteractor = get(),
                surveyAdapter = get(),
                programsAdapter = get(),
                webContentAdapter = get(),
                padlockAdapter = get(),
            ) }
        }
    }
}
