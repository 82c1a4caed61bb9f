/*
 * Supplies a Context by asking an Application provider for its value and passing it to
 * AppModule.providesContext on each get(). The factory itself caches nothing, so any
 * single-instance guarantee comes from the provider that wraps it and from the Application
 * provider it is given.
 */
package com.renbenia.standalone.dagger.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> mApplicationProvider;

  public AppModule_ProvidesContextFactory(AppModule module,
      Provider<Application> mApplicationProvider) {
    this.module = module;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public Context get() {
    return providesContext(module, mApplicationProvider.get());
  }

  public static AppModule_ProvidesContextFactory create(AppModule module,
      Provider<Application> mApplicationProvider) {
    return new AppModule_ProvidesContextFactory(module, mApplicationProvider);
  }

  public static Context providesContext(AppModule instance, Application mApplication) {
    // A null from the module raises NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.providesContext(mApplication), "Cannot return null from a non-@Nullable @Provides method");
  }
}
