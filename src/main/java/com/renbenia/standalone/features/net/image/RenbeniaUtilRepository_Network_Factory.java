/*
 * Supplies RenbeniaUtilRepository.Network objects by pulling a NetworkHandler and a
 * RenbeniaUtilService from two providers and passing both to the Network constructor through
 * newInstance.
 */
package com.renbenia.standalone.features.net.image;

import com.renbenia.standalone.core.platform.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RenbeniaUtilRepository.Network. It is not scoped, so every get() builds a new
 * Network.
 */
public final class RenbeniaUtilRepository_Network_Factory implements Factory<RenbeniaUtilRepository.Network> {
  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<RenbeniaUtilService> serviceProvider;

  public RenbeniaUtilRepository_Network_Factory(Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaUtilService> serviceProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RenbeniaUtilRepository.Network get() {
    // Both providers are queried on every call, handler first and then service, so each Network
    // receives whatever instances those bindings hand out at that moment.
    return newInstance(networkHandlerProvider.get(), serviceProvider.get());
  }

  public static RenbeniaUtilRepository_Network_Factory create(
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaUtilService> serviceProvider) {
    // The providers are stored without being called; no handler or service is resolved until get()
    // runs.
    return new RenbeniaUtilRepository_Network_Factory(networkHandlerProvider, serviceProvider);
  }

  public static RenbeniaUtilRepository.Network newInstance(NetworkHandler networkHandler,
      RenbeniaUtilService service) {
    // Can also be used directly with ready-made arguments, bypassing any provider.
    return new RenbeniaUtilRepository.Network(networkHandler, service);
  }
}
