/*
 * Koin definition that builds a ChooseEngagementViewModel from the container's Application and
 * ignores any definition parameters.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.engagements.choose.ChooseEngagementViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The (Scope, DefinitionParameters) shape matches Koin's definition type, whose receiver counts as
 * the first parameter.
 */
object ChooseEngagementViewModelDefinition : (Scope, DefinitionParameters) -> ChooseEngagementViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): ChooseEngagementViewModel {
        return ChooseEngagementViewModel(
            scope.get<Application>()
        )
    }
}
