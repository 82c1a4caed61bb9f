/*
 * Fetches FeedViewModel through Koin, scoped to the given ViewModelStoreOwner, on each invocation.
 * Repeated calls from the same owner return that owner's stored instance rather than a new one.
 */
package com.renbenia.standalone.features.feed

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FeedViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> FeedViewModel {

    override fun invoke(): FeedViewModel {
        return owner.getViewModel(qualifier = qualifier, clazz = FeedViewModel::class, parameters = parameters)
    }
}
