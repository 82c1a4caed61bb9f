package com.renbenia.standalone.features.auth;

import android.content.Context;

import com.renbenia.standalone.core.platform.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() pulls the handler, the sign-in service and the context from their providers and builds
 * a new RenbeniaSignInRepository.Network.
 */
public final class RenbeniaSignInRepository_Network_Factory implements Factory<RenbeniaSignInRepository.Network> {
  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<RenbeniaSignInService> serviceProvider;

  private final Provider<Context> contextProvider;

  public RenbeniaSignInRepository_Network_Factory(Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaSignInService> serviceProvider, Provider<Context> contextProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
    this.serviceProvider = serviceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RenbeniaSignInRepository.Network get() {
    return newInstance(networkHandlerProvider.get(), serviceProvider.get(), contextProvider.get());
  }

  public static RenbeniaSignInRepository_Network_Factory create(
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaSignInService> serviceProvider, Provider<Context> contextProvider) {
    return new RenbeniaSignInRepository_Network_Factory(networkHandlerProvider, serviceProvider, contextProvider);
  }

  /**
   * The handler comes first, then the service and the context, matching the Network constructor. No
   * provider is consulted here.
   */
  public static RenbeniaSignInRepository.Network newInstance(NetworkHandler networkHandler,
      RenbeniaSignInService service, Context context) {
    return new RenbeniaSignInRepository.Network(networkHandler, service, context);
  }
}
