/*
 * Resolves a ProgramStackAdapter through Koin each time it is invoked, so a caller can keep the
 * lookup as a zero-argument function.
 */
package com.renbenia.standalone.features.feed

import android.content.ComponentCallbacks
import com.renbenia.standalone.features.feed.program.ProgramStackAdapter
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProgramStackAdapterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ProgramStackAdapter {

    override fun invoke(): ProgramStackAdapter {
        // The qualifier and parameters chosen at construction decide which binding Koin returns.
        return callbacks
            .getKoin()
            .get(ProgramStackAdapter::class, qualifier, parameters)
    }
}
