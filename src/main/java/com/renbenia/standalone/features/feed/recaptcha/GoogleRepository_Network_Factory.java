/*
 * Builds GoogleRepository.Network objects for Dagger from a NetworkHandler and a GoogleService,
 * each drawn from its own provider. create() only stores the two providers, and neither dependency
 * is touched until get() runs.
 */
package com.renbenia.standalone.features.feed.recaptcha;

import com.renbenia.standalone.core.platform.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleRepository_Network_Factory implements Factory<GoogleRepository.Network> {
  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<GoogleService> serviceProvider;

  public GoogleRepository_Network_Factory(Provider<NetworkHandler> networkHandlerProvider,
      Provider<GoogleService> serviceProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public GoogleRepository.Network get() {
    // Both providers are queried on every call, handler first and then service, matching the
    // constructor's argument order; each call yields a new Network.
    return newInstance(networkHandlerProvider.get(), serviceProvider.get());
  }

  public static GoogleRepository_Network_Factory create(
      Provider<NetworkHandler> networkHandlerProvider, Provider<GoogleService> serviceProvider) {
    return new GoogleRepository_Network_Factory(networkHandlerProvider, serviceProvider);
  }

  public static GoogleRepository.Network newInstance(NetworkHandler networkHandler,
      GoogleService service) {
    return new GoogleRepository.Network(networkHandler, service);
  }
}
