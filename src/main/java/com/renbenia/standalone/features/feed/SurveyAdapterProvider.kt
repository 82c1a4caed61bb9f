/*
 * Resolves a SurveyAdapter through Koin on each invocation, so the lookup can be passed around as
 * a function and run later.
 */
package com.renbenia.standalone.features.feed

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SurveyAdapterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SurveyAdapter {

    override fun invoke(): SurveyAdapter {
        // Null qualifier and parameters go to Koin as given.
        return callbacks
            .getKoin()
            .get(SurveyAdapter::class, qualifier, parameters)
    }
}
