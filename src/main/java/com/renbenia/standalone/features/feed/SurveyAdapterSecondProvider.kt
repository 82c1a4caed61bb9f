/*
 * Performs the same SurveyAdapter lookup through Koin as SurveyAdapterProvider. The qualifier and
 * parameters given here decide which instance Koin returns.
 */
package com.renbenia.standalone.features.feed

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SurveyAdapterSecondProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SurveyAdapter {

    override fun invoke(): SurveyAdapter {
        return callbacks
            .getKoin()
            .get(SurveyAdapter::class, qualifier, parameters)
    }
}
