/*
 * Exposes top-level accessors for the Retrofit instances and the OM service. Each one calls its
 * standalone definition with the global Koin root scope and an empty parameter holder. Koin must
 * be started before any accessor runs, because GlobalContext.get() throws otherwise.
 */
@file:OptIn(KoinApiExtension::class, KoinInternal::class)

package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.net.om.RenbeniaOmService
import org.koin.core.annotation.KoinInternal
import org.koin.core.component.KoinApiExtension
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

// What AppModuleDefinitions registers, each built by its standalone definition.
private fun <T> build(definition: (Scope, DefinitionParameters) -> T): T =
    definition(GlobalContext.get().scopeRegistry.rootScope, emptyParametersHolder())

/**
 * Accessor names do not match their definitions: retrofitAuth builds from PubApiRetrofitDefinition
 * and retrofitSignin from AuthRetrofitDefinition, so change the definition, not the name.
 */
fun retrofitAuth() = build(PubApiRetrofitDefinition)
fun retrofitSignin() = build(AuthRetrofitDefinition)
fun retrofitMain() = build(ApiRetrofitDefinition)
fun retrofitUtil() = build(CloudFunctionsRetrofitDefinition)
fun retrofitOm() = build(AssetsRetrofitDefinition)
fun retrofitGoogle() = build(GoogleRetrofitDefinition)

fun renbeniaOmService(): RenbeniaOmService = build(RenbeniaOmServiceDefinition)
