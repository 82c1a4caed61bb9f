/*
 * Supplies a Koin module body that registers six Retrofit singletons, each under its own name,
 * plus single instances for network, preferences, referral and the Om repository, interactor and
 * service. Each definition is a stateless object that Koin invokes with the scope doing the
 * resolving. Definitions that need collaborators fetch them from that scope with get, so those
 * dependencies are resolved only when the instance is first created.
 */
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
  /**
   * Koin builds singles on first lookup by default, so these registration calls need not follow
   * dependency order.
   */
  override fun invoke(module: Module) {
    // One qualifier variable is reassigned between calls. Each single call keeps the qualifier it
    // was given, so the six Retrofit definitions stay distinct, and a Retrofit lookup must pass
    // the matching name, as in named("auth").
    var qualifier : Qualifier = named("auth")
    module.single<Retrofit>(qualifier, definition = RetrofitAuthDefinition)
    qualifier = named("signin")
    module.single<Retrofit>(qualifier, definition = RetrofitSigninDefinition)
    qualifier = named("main")
    module.single<Retrofit>(qualifier, definition = RetrofitMainDefinition)
    qualifier = named("util")
    module.single<Retrofit>(qualifier, definition = RetrofitUtilDefinition)
    qualifier = named("om")
    module.single<Retrofit>(qualifier, definition = RetrofitOmDefinition)
    qualifier = named("google")
    module.single<Retrofit>(qualifier, definition = RetrofitGoogleDefinition)
    // The remaining singles have no qualifier, so each is found by its declared type alone.
    module.single<NetworkHandler>(definition = NetworkHandlerDefinition)
    module.single<SharedPrefsManager>(definition = SharedPrefsManagerDefinition)
    module.single<ReferralManager>(definition = ReferralManagerDefinition)
    module.single<RenbeniaOmRepository>(definition = OmRepositoryDefinition)
    module.single<GetOmInteractor>(definition = OmInteractorDefinition)
    module.single<RenbeniaOmService>(definition = OmServiceDefinition)
  }

	/**
	 * Each Retrofit definition ignores scope and parameters and returns what its builder function
	 * produces. As a single, that builder runs at most once per container.
	 */
	object RetrofitAuthDefinition : Function2<Scope, DefinitionParameters, Retrofit>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
			return retrofitAuth()
		}
	}

	object RetrofitSigninDefinition : Function2<Scope, DefinitionParameters, Retrofit>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
			return retrofitSignin()
		}
	}
	object RetrofitMainDefinition : Function2<Scope, DefinitionParameters, Retrofit>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
			return retrofitMain()
		}
	}
	object RetrofitUtilDefinition : Function2<Scope, DefinitionParameters, Retrofit>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
			return retrofitUtil()
		}
	}
	object RetrofitOmDefinition : Function2<Scope, DefinitionParameters, Retrofit>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
			return retrofitOm()
		}
	}
	object RetrofitGoogleDefinition : Function2<Scope, DefinitionParameters, Retrofit>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
			return retrofitGoogle()
		}
	}
	/**
	 * Needs a Context definition reachable from the scope, or Koin fails when NetworkHandler is
	 * first resolved.
	 */
	object NetworkHandlerDefinition : Function2<Scope, DefinitionParameters, NetworkHandler>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): NetworkHandler {
			return NetworkHandler(
					scope.get<Context>()
			)
		}
	}
	object SharedPrefsManagerDefinition : Function2<Scope, DefinitionParameters, SharedPrefsManager>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPrefsManager {
			return SharedPrefsManager(scope.get<Context>())
		}
	}
	/**
	 * Receives the SharedPrefsManager single, so ReferralManager shares the same instance as every
	 * other consumer of that type.
	 */
	object ReferralManagerDefinition : Function2<Scope, DefinitionParameters, ReferralManager>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): ReferralManager {
			return ReferralManager(
					scope.get<SharedPrefsManager>()
			)
		}
	}
	object OmRepositoryDefinition : Function2<Scope, DefinitionParameters, RenbeniaOmRepository>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): RenbeniaOmRepository {
			// Both argument types are inferred from Network's constructor, so each get resolves
			// the definition matching that parameter type. The result is registered as
			// RenbeniaOmRepository, not as Network.
			return RenbeniaOmRepository.Network(
					scope.get(),
					scope.get()
			)
		}
	}
	object OmInteractorDefinition : Function2<Scope, DefinitionParameters, GetOmInteractor>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): GetOmInteractor {
			// The argument type is inferred from GetOmInteractor's constructor parameter.
			return GetOmInteractor(
					scope.get()
			)
		}
	}
	object OmServiceDefinition : Function2<Scope, DefinitionParameters, RenbeniaOmService>
	{
		override operator fun invoke(scope: Scope, parameters: DefinitionParameters): RenbeniaOmService {
			// Ignores scope and parameters. The instance comes only from renbeniaOmService().
			return renbeniaOmService()
		}
	}
}
