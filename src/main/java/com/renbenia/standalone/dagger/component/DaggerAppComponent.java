/*
 * Implements AppComponent by wrapping each module factory in a caching provider, so every getter
 * returns one instance per component. A caller gets a Builder through builder(), supplies an
 * AppModule, optionally supplies a NetworkStateModule, and calls build(). The constructor then
 * runs initialize once. Later getter calls only read from the providers set there.
 */
package com.renbenia.standalone.dagger.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.renbenia.standalone.dagger.module.AppModule;
import com.renbenia.standalone.dagger.module.AppModule_ProvideApplicationFactory;
import com.renbenia.standalone.dagger.module.AppModule_ProvideSharedPreferenceFactory;
import com.renbenia.standalone.dagger.module.AppModule_ProvidesContextFactory;
import com.renbenia.standalone.dagger.module.NetworkStateModule;
import com.renbenia.standalone.dagger.module.NetworkStateModule_ProvideNetworkObservableFactory;
import com.renbenia.standalone.managers.NetworkReceiver;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<NetworkReceiver> provideNetworkObservableProvider;

  private Provider<SharedPreferences> provideSharedPreferenceProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<Context> providesContextProvider;

  private DaggerAppComponent(AppModule appModuleParam,
      NetworkStateModule networkStateModuleParam) {

    // Every provider is created here before any getter can run, so the getters never see a null
    // provider.
    initialize(appModuleParam, networkStateModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModuleParam,
      final NetworkStateModule networkStateModuleParam) {
    // DoubleCheck caches the first value the factory yields and returns it on every later get(),
    // which gives the @Singleton scope for this component instance.
    this.provideNetworkObservableProvider = DoubleCheck.provider(NetworkStateModule_ProvideNetworkObservableFactory.create(networkStateModuleParam));
    this.provideSharedPreferenceProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferenceFactory.create(appModuleParam));
    this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(appModuleParam));
    // This must come after the application provider is assigned. The context factory captures
    // provideApplicationProvider when it is created, so moving this line earlier would pass it
    // null and make getApplicationContext fail.
    this.providesContextProvider = DoubleCheck.provider(AppModule_ProvidesContextFactory.create(appModuleParam, provideApplicationProvider));
  }

  @Override
  public NetworkReceiver getNetworkReceiver() {
    return provideNetworkObservableProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreference() {
    return provideSharedPreferenceProvider.get();
  }

  @Override
  public Context getApplicationContext() {
    return providesContextProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkStateModule networkStateModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkStateModule(NetworkStateModule networkStateModule) {
      this.networkStateModule = Preconditions.checkNotNull(networkStateModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException when appModule was never set, because there is no default to
      // fall back on here.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // NetworkStateModule can be built without arguments, so a missing one is replaced by a fresh
      // instance instead of failing.
      if (networkStateModule == null) {
        this.networkStateModule = new NetworkStateModule();
      }
      return new DaggerAppComponent(appModule, networkStateModule);
    }
  }
}
