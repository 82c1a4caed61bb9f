/*
 * Bridges NetworkStateModule.provideNetworkObservable to the provider interface. get() calls the
 * static helper, which asks the module for its receiver and throws NullPointerException if that is
 * null. The module keeps one receiver per instance, so repeated calls on one factory return the
 * same object.
 */
package com.renbenia.standalone.dagger.module;

import com.renbenia.standalone.managers.NetworkReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkStateModule_ProvideNetworkObservableFactory implements Factory<NetworkReceiver> {
  private final NetworkStateModule module;

  public NetworkStateModule_ProvideNetworkObservableFactory(NetworkStateModule module) {
    this.module = module;
  }

  @Override
  public NetworkReceiver get() {
    return provideNetworkObservable(module);
  }

  public static NetworkStateModule_ProvideNetworkObservableFactory create(NetworkStateModule module) {
    return new NetworkStateModule_ProvideNetworkObservableFactory(module);
  }

  public static NetworkReceiver provideNetworkObservable(NetworkStateModule instance) {
    return Preconditions.checkNotNull(instance.provideNetworkObservable(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
