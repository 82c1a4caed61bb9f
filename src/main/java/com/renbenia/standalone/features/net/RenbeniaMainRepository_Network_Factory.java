/*
 * Builds RenbeniaMainRepository.Network objects for Dagger from three inputs, a NetworkHandler, a
 * RenbeniaMainService and an Android Context, each held behind its own provider. create() and the
 * constructor only store the providers. get() resolves them and passes them on to newInstance(),
 * which can also be called directly with ready instances.
 */
package com.renbenia.standalone.features.net;

import android.content.Context;

import com.renbenia.standalone.core.platform.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenbeniaMainRepository_Network_Factory implements Factory<RenbeniaMainRepository.Network> {
  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<RenbeniaMainService> serviceProvider;

  private final Provider<Context> contextProvider;

  public RenbeniaMainRepository_Network_Factory(Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaMainService> serviceProvider, Provider<Context> contextProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
    this.serviceProvider = serviceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RenbeniaMainRepository.Network get() {
    // All three dependencies are resolved per call, handler, service, then context, matching the
    // Network constructor's argument order. Nothing is cached here, so each call returns a new
    // Network.
    return newInstance(networkHandlerProvider.get(), serviceProvider.get(), contextProvider.get());
  }

  /**
   * Only wraps the three providers in a new factory; none of them is resolved until get() is
   * called.
   */
  public static RenbeniaMainRepository_Network_Factory create(
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaMainService> serviceProvider, Provider<Context> contextProvider) {
    return new RenbeniaMainRepository_Network_Factory(networkHandlerProvider, serviceProvider, contextProvider);
  }

  /**
   * The three arguments go to the Network constructor unchanged and in this order, so a change to
   * that constructor's signature needs the same change here and in get().
   */
  public static RenbeniaMainRepository.Network newInstance(NetworkHandler networkHandler,
      RenbeniaMainService service, Context context) {
    return new RenbeniaMainRepository.Network(networkHandler, service, context);
  }
}
