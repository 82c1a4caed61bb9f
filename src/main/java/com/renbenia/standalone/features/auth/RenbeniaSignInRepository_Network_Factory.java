package com.renbenia.standalone.features.auth;

import com.renbenia.standalone.core.platform.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() pulls the handler and the sign-in service from their providers and builds a new
 * RenbeniaSignInRepository.Network.
 */
public final class RenbeniaSignInRepository_Network_Factory implements Factory<RenbeniaSignInRepository.Network> {
  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<RenbeniaSignInService> serviceProvider;

  public RenbeniaSignInRepository_Network_Factory(Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaSignInService> serviceProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RenbeniaSignInRepository.Network get() {
    return newInstance(networkHandlerProvider.get(), serviceProvider.get());
  }

  public static RenbeniaSignInRepository_Network_Factory create(
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaSignInService> serviceProvider) {
    return new RenbeniaSignInRepository_Network_Factory(networkHandlerProvider, serviceProvider);
  }

  /**
   * The handler comes first and the service second, matching the Network constructor. No provider
   * is consulted here.
   */
  public static RenbeniaSignInRepository.Network newInstance(NetworkHandler networkHandler,
      RenbeniaSignInService service) {
    return new RenbeniaSignInRepository.Network(networkHandler, service);
  }
}
