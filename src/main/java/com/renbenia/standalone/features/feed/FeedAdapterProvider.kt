/*
 * Resolves a FeedAdapter through Koin on each invocation, so the lookup can be handed around as a
 * zero-argument function and run later.
 */
package com.renbenia.standalone.features.feed

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FeedAdapterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> FeedAdapter {

    override fun invoke(): FeedAdapter {
        // Koin is reached through the ComponentCallbacks receiver.
        return callbacks
            .getKoin()
            .get(FeedAdapter::class, qualifier, parameters)
    }
}
