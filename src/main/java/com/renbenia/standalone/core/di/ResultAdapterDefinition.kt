/*
 * Koin definition that returns a new ResultAdapter on every call and uses neither the scope nor
 * the parameters.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.engagements.ResultAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResultAdapterDefinition : (Scope, DefinitionParameters) -> ResultAdapter {
    override fun invoke(scope: Scope, it: DefinitionParameters): ResultAdapter {
        return ResultAdapter()
    }
}
