package com.renbenia.standalone.features.net;

import com.renbenia.standalone.core.platform.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenbeniaMainRepository_Network_Factory implements Factory<RenbeniaMainRepository.Network> {
  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<RenbeniaMainService> serviceProvider;

  public RenbeniaMainRepository_Network_Factory(Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaMainService> serviceProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RenbeniaMainRepository.Network get() {
    // Both dependencies are resolved per call, handler before service, matching the Network
    // constructor's argument order. Nothing is cached here, so each call returns a new Network.
    return newInstance(networkHandlerProvider.get(), serviceProvider.get());
  }

  public static RenbeniaMainRepository_Network_Factory create(
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaMainService> serviceProvider) {
    return new RenbeniaMainRepository_Network_Factory(networkHandlerProvider, serviceProvider);
  }

  public static RenbeniaMainRepository.Network newInstance(NetworkHandler networkHandler,
      RenbeniaMainService service) {
    return new RenbeniaMainRepository.Network(networkHandler, service);
  }
}
