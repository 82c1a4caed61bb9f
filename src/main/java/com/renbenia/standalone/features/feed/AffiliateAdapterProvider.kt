/*
 * Resolves an AffiliateAdapter through Koin each time it is invoked, so a caller can hold the
 * lookup as a plain function and run it later.
 */
package com.renbenia.standalone.features.feed

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AffiliateAdapterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AffiliateAdapter {

    override fun invoke(): AffiliateAdapter {
        // Qualifier and parameters may be null and are passed to Koin as given.
        return callbacks.getKoin().get(AffiliateAdapter::class, qualifier, parameters)
    }
}
