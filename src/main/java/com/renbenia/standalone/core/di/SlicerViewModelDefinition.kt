/*
 * Koin definition that builds a SlicerViewModel from the Application resolved through the scope.
 * The definition parameters are never read.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import com.renbenia.standalone.features.engagements.slicer.SlicerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SlicerViewModelDefinition : (Scope, DefinitionParameters) -> SlicerViewModel {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): SlicerViewModel {
        return SlicerViewModel(scope.get<Application>())
    }
}
