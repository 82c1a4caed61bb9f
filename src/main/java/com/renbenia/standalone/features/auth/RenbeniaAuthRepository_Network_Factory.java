/*
 * Lets Dagger construct RenbeniaAuthRepository.Network from a network handler and an auth service.
 * Each of the two comes from its own provider.
 */
package com.renbenia.standalone.features.auth;

import com.renbenia.standalone.core.platform.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() pulls both dependencies from their providers and builds a new
 * RenbeniaAuthRepository.Network. No instance is reused.
 */
public final class RenbeniaAuthRepository_Network_Factory implements Factory<RenbeniaAuthRepository.Network> {
  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<RenbeniaAuthService> serviceProvider;

  /**
   * Both providers are kept as given, and nothing is resolved until get() runs.
   */
  public RenbeniaAuthRepository_Network_Factory(Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaAuthService> serviceProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RenbeniaAuthRepository.Network get() {
    // Java evaluates arguments left to right, so the handler provider is queried before the
    // service provider, in the constructor's parameter order.
    return newInstance(networkHandlerProvider.get(), serviceProvider.get());
  }

  public static RenbeniaAuthRepository_Network_Factory create(
      Provider<NetworkHandler> networkHandlerProvider, Provider<RenbeniaAuthService> serviceProvider) {
    return new RenbeniaAuthRepository_Network_Factory(networkHandlerProvider, serviceProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a caller holding a handler and a service can
   * build the repository without any provider.
   */
  public static RenbeniaAuthRepository.Network newInstance(NetworkHandler networkHandler,
      RenbeniaAuthService service) {
    return new RenbeniaAuthRepository.Network(networkHandler, service);
  }
}
