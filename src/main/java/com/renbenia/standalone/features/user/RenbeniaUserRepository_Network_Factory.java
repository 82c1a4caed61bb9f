package com.renbenia.standalone.features.user;

import com.renbenia.standalone.core.platform.NetworkHandler;
import com.renbenia.standalone.features.net.RenbeniaMainService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RenbeniaUserRepository.Network. It is not scoped, so every get() builds a new
 * Network.
 */
public final class RenbeniaUserRepository_Network_Factory implements Factory<RenbeniaUserRepository.Network> {
  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<RenbeniaMainService> serviceProvider;

  public RenbeniaUserRepository_Network_Factory(Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaMainService> serviceProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RenbeniaUserRepository.Network get() {
    // Asks both providers again on each call, so whether the handler and main service are shared
    // depends on how those providers are bound.
    return newInstance(networkHandlerProvider.get(), serviceProvider.get());
  }

  public static RenbeniaUserRepository_Network_Factory create(
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaMainService> serviceProvider) {
    return new RenbeniaUserRepository_Network_Factory(networkHandlerProvider, serviceProvider);
  }

  public static RenbeniaUserRepository.Network newInstance(NetworkHandler networkHandler,
      RenbeniaMainService service) {
    return new RenbeniaUserRepository.Network(networkHandler, service);
  }
}
