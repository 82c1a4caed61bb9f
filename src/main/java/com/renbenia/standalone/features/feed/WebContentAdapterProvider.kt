package com.renbenia.standalone.features.feed

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a WebContentAdapter through Koin each time it is invoked, so the lookup can be held as
 * a plain function.
 */
class WebContentAdapterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> WebContentAdapter {

    override fun invoke(): WebContentAdapter {
        // Qualifier and parameters pass to Koin as given.
        return callbacks.getKoin().get(WebContentAdapter::class, qualifier, parameters)
    }
}
