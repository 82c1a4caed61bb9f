/*
 * Registers the app's dependency graph in a Koin module: network services and repositories as
 * shared singletons, interactors and list adapters as per-request factories, and screen view
 * models bound to their owners. Because the object implements Function1<Module, Unit>, it can be
 * passed wherever Koin expects a Module.() -> Unit declaration, and invoking it fills the given
 * module. Definitions are resolved lazily, so the order of registration here does not decide the
 * order of construction. A factory listed before a single it depends on still resolves, as long as
 * the module is loaded before the first get().
 */
package com.renbenia.standalone.core.di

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
import com.renbenia.standalone.features.user.RenbeniaUserRepository
import com.renbenia.standalone.features.user.GetUserInteractor
import com.renbenia.standalone.features.user.LocationInteractor
import com.renbenia.standalone.features.user.UpdateUserInteractor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object MainModuleDefinition : Function1<Module, Unit> {
    /**
     * Only adds definitions to the given module. That module must still be loaded into a Koin
     * application before anything declared here can be resolved.
     */
    override fun invoke(module: Module) {
        // apply makes the module the receiver, so each single, factory and viewModel call below
        // registers into it. The module that apply returns is dropped because invoke yields Unit.
        module.apply {
            // Each single is built lazily on the first get() and then shared by every consumer in
            // the container. The three services are built on the Retrofit named for each.
            single { RenbeniaMainService(this, it) }
            // Named definition objects receive the same Scope and parameters as the inline
            // lambdas, so either style can be used for any entry.
            single(definition = RenbeniaUtilServiceDefinition)
            single(definition = GoogleServiceFactory)

            // Repositories are registered under their interface, which is what the interactors ask
            // for.
            single<RenbeniaUserRepository>(definition = RenbeniaUserRepositoryNetworkFactory)
            // Only the type in angle brackets is bound, so a get() for the concrete implementation
            // class finds no definition.
            single<RenbeniaMainRepository>(definition = RenbeniaMainNetworkDefinition)
            single<RenbeniaUtilRepository>(definition = RenbeniaUtilNetworkDefinition)
            single<GoogleRepository>(definition = GoogleNetworkDefinition)

            // Interactors are factories, so every get() builds a new instance. Any repository
            // resolved while building one is still the single shared instance registered above.
            factory(definition = GetAdTrackerInteractorDefinition)
            factory(definition = PatchAdTrackerInteractorDefinition)
            factory { LocationInteractor(this, it) }
            factory { GetUserInteractor(this, it) }
            factory { UpdateUserInteractor(this, it) }

            factory { GetAffiliatesInteractor(this, it) }

            factory(definition = GetFeedInteractorDefinition)
            factory(definition = GetIncentivesInteractorDefinition)
            factory(definition = GetDabblEarningsInteractorDefinition)
            factory(definition = GetReferralEarningsInteractorDefinition)
            factory(definition = GetReceiptEarningsInteractorDefinition)
            factory(definition = GetMilestonesInteractorDefinition)
            factory(definition = GetGiftCardInteractorDefinition)
            factory(definition = GetUserGiftCardInteractorDefinition)
            factory(definition = PreloadInteractorDefinition)
            factory(definition = UpdateDeviceInteractorDefinition)
            factory(definition = AdCompletionInteractorDefinition)

            factory(definition = GetOfferEarningsInteractorDefinition)
            factory(definition = SetOfferStartInteractorDefinition)
            factory(definition = GetSurveyEarningsInteractorFactory)
            factory(definition = GetBalanceInteractorFactory)
            factory(definition = VerifyReCaptchaInteractorFactory)
            factory(definition = PatchReferralCtaInteractorFactory)
            factory(definition = CampaignShareInteractorFactory)

            factory(definition = RateAppInteractorFactory)
            factory(definition = DeleteMilestoneInteractorFactory)
            factory(definition = GetProgramsInteractorFactory)
            // Adapters are factories as well, so each get() yields a distinct adapter.
            factory(definition = SurveyAdapterFactory)
            factory(definition = FeedAdapterFactory)
            factory(definition = ProgramStackAdapterFactory)
            factory(definition = WebContentAdapterFactory)
            factory(definition = AffiliateAdapterFactory)
            factory(definition = PadlockAdapterFactory)
            // viewModel ties each instance to its ViewModelStoreOwner, so it survives
            // configuration changes.
            viewModel(definition = FeedViewModelDefinition)
            viewModel(definition = PreferencesViewModelDefinition)
            // Like the feed view model, these two are defined once but created per owner. A
            // different ViewModelStoreOwner, such as another screen, gets its own instance.
            viewModel(definition = ConclusionViewModelFactory)
        }
    }
}
