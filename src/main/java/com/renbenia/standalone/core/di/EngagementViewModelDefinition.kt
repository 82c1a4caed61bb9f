/*
 * Koin definition that builds an EngagementViewModel from the container's Application and a
 * CampaignCompletionInteractor, both looked up through the given scope. The definition parameters
 * are unused.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.engagements.EngagementViewModel
import com.renbenia.standalone.features.net.CampaignCompletionInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EngagementViewModelDefinition : (Scope, DefinitionParameters) -> EngagementViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): EngagementViewModel {
        return EngagementViewModel(
            scope.get<Application>(),
            scope.get<CampaignCompletionInteractor>()
        )
    }
}
