/*
 * Adds the scan-result posting and Rscan list interactor definitions to a given Koin module.
 */
package com.renbenia.standalone.core.di

import kotlin.Unit
import kotlin.jvm.functions.Function1

import org.koin.core.module.Module

internal object ScanModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.apply {
            // As factories, each injection reruns the definition and yields a new interactor.
            factory(definition = PostScanResultsInteractorDefinition)
            factory(definition = GetRscanListInteractorDefinition)

        }
    }
}
