/*
 * Resolves a PadlockAdapter through Koin each time it is invoked, so the dependency is looked up
 * only when a caller runs the function.
 */
package com.renbenia.standalone.features.feed

import android.content.ComponentCallbacks
import com.renbenia.standalone.features.feed.padlock.PadlockAdapter
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PadlockAdapterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PadlockAdapter {

    override fun invoke(): PadlockAdapter {
        // Null qualifier and parameters are passed to Koin as given.
        return callbacks
            .getKoin()
            .get(PadlockAdapter::class, qualifier, parameters)
    }
}
