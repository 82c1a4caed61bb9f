/*
 * Adds a set of view models and two repository-backed interactors to whatever Koin module it is
 * invoked with, so it can be applied inside another module's setup. View models are built from the
 * Application and other container entries, while the interactors are factories that produce a
 * fresh instance on each lookup. Koin resolves dependencies only when an instance is requested, so
 * the order of these registrations does not matter.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.engagements.enjoyability.EnjoyabilityViewModel
import com.renbenia.standalone.features.engagements.qa.QaViewModel
import com.renbenia.standalone.features.engagements.ratable.RatableViewModel
import com.renbenia.standalone.features.feed.CampaignShareInteractor
import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.CampaignCompletionInteractor
import com.renbenia.standalone.features.net.PostCtaClickedInteractor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object EngagementModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.viewModel(definition = EngagementViewModelDefinition)
        module.viewModel(definition = ChooseEngagementViewModelDefinition)
        module.viewModel(definition = SlicerViewModelDefinition)
        module.viewModel(definition = ThisOrThatViewModelDefinition)
        module.viewModel {
            val application: Application = get()
            RatableViewModel(application)
        }
        module.viewModel {
            val application: Application = get()
            QaViewModel(application)
        }
        module.viewModel {
            val application: Application = get()
            // Supplied by the factory registered below; CampaignShareInteractor is not registered
            // here and must come from another module.
            val interactor: PostCtaClickedInteractor = get()
            val shareInteractor: CampaignShareInteractor = get()
            EnjoyabilityViewModel(application, interactor, shareInteractor)
        }
        module.factory {
            val repository: RenbeniaMainRepository = get()
            CampaignCompletionInteractor(repository)
        }
        module.factory {
            val repository: RenbeniaMainRepository = get()
            PostCtaClickedInteractor(repository)
        }
        module.factory(definition = ResultAdapterDefinition)
    }

}
