package com.renbenia.standalone.core.di

import android.content.Context
import com.renbenia.standalone.core.platform.NetworkHandler
import com.renbenia.standalone.features.managers.ReferralManager
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.net.om.RenbeniaOmRepository
import com.renbenia.standalone.features.net.om.RenbeniaOmService
import com.renbenia.standalone.features.net.om.GetOmInteractor
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

// Registers the application-wide singletons in the module's root scope.
object AppModuleDefinitions : Function1<Module, Unit> {
  override fun invoke(module: Module) {
    // All six Retrofit singletons share one type, so only the qualifier tells them apart. Each
    // single() call reads qualifier at that moment, so every reassignment must stay before the
    // call it names.
    var qualifier : Qualifier = named("auth")
    module.single<Retrofit>(qualifier, definition = AppModuleDefinition1)
    qualifier = named("signin")
    module.single<Retrofit>(qualifier, definition = AppModuleDefinition2)
    qualifier = named("main")
    module.single<Retrofit>(qualifier, definition = AppModuleDefinition3)
    qualifier = named("util")
    module.single<Retrofit>(qualifier, definition = AppModuleDefinition4)
    qualifier = named("om")
    module.single<Retrofit>(qualifier, definition = AppModuleDefinition5)
    qualifier = named("google")
    module.single<Retrofit>(qualifier, definition = AppModuleDefinition6)
    // Single definitions are built lazily on first request, so the order of registration here does
    // not set the order of construction.
    module.single<NetworkHandler>(definition = AppModuleDefinition7)
    module.single<SharedPrefsManager>(definition = AppModuleDefinition8)
    module.single<ReferralManager>(definition = AppModuleDefinition9)
    module.single<RenbeniaOmRepository>(definition = AppModuleDefinition10)
    module.single<GetOmInteractor>(definition = AppModuleDefinition11)
    module.single<RenbeniaOmService>(definition = AppModuleDefinition12)
  }

	object AppModuleDefinition1 : Function2<Scope, DefinitionParameters, Retrofit>
	{
		/**
		 * Runs at most once, on the first request for named("auth"). Parameters are ignored, so
		 * values passed to get() have no effect.
		 */
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
			return retrofitAuth()
		}
	}

	object AppModuleDefinition2 : Function2<Scope, DefinitionParameters, Retrofit>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
			return retrofitSignin()
		}
	}
	object AppModuleDefinition3 : Function2<Scope, DefinitionParameters, Retrofit>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
			return retrofitMain()
		}
	}
	object AppModuleDefinition4 : Function2<Scope, DefinitionParameters, Retrofit>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
			return retrofitUtil()
		}
	}
	object AppModuleDefinition5 : Function2<Scope, DefinitionParameters, Retrofit>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
			return retrofitOm()
		}
	}
	object AppModuleDefinition6 : Function2<Scope, DefinitionParameters, Retrofit>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
			return retrofitGoogle()
		}
	}
	object AppModuleDefinition7 : Function2<Scope, DefinitionParameters, NetworkHandler>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): NetworkHandler {
			// Needs a Context registered in the same graph. Without one, this fails when
			// NetworkHandler is first requested, not at startup.
			return NetworkHandler(
					scope.get<Context>()
			)
		}
	}
	object AppModuleDefinition8 : Function2<Scope, DefinitionParameters, SharedPrefsManager>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPrefsManager {
			return SharedPrefsManager(scope.get<Context>())
		}
	}
	object AppModuleDefinition9 : Function2<Scope, DefinitionParameters, ReferralManager>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): ReferralManager {
			// Receives the same SharedPrefsManager singleton as every other consumer, not a new
			// one.
			return ReferralManager(
					scope.get<SharedPrefsManager>()
			)
		}
	}
	object AppModuleDefinition10 : Function2<Scope, DefinitionParameters, RenbeniaOmRepository>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): RenbeniaOmRepository {
			// Both dependencies are looked up by the types inferred from Network's constructor
			// parameters. Changing those parameter types changes what gets resolved.
			return RenbeniaOmRepository.Network(
					scope.get(),
					scope.get()
			)
		}
	}
	object AppModuleDefinition11 : Function2<Scope, DefinitionParameters, GetOmInteractor>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): GetOmInteractor {
			return GetOmInteractor(
					scope.get()
			)
		}
	}
	object AppModuleDefinition12 : Function2<Scope, DefinitionParameters, RenbeniaOmService>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): RenbeniaOmService {
			// Ignores scope and parameters. The instance comes only from renbeniaOmService().
			return renbeniaOmService()
		}
	}
}
