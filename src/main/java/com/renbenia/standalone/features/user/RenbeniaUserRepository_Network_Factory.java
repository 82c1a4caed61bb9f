package com.renbenia.standalone.features.user;

import android.content.Context;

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

  private final Provider<Context> contextProvider;

  public RenbeniaUserRepository_Network_Factory(Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaMainService> serviceProvider, Provider<Context> contextProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
    this.serviceProvider = serviceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RenbeniaUserRepository.Network get() {
    // Asks the providers again on each call, so whether the handler, main service and context are
    // shared depends on how those providers are bound.
    return newInstance(networkHandlerProvider.get(), serviceProvider.get(), contextProvider.get());
  }

  public static RenbeniaUserRepository_Network_Factory create(
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<RenbeniaMainService> serviceProvider, Provider<Context> contextProvider) {
    return new RenbeniaUserRepository_Network_Factory(networkHandlerProvider, serviceProvider, contextProvider);
  }

  public static RenbeniaUserRepository.Network newInstance(NetworkHandler networkHandler,
      RenbeniaMainService service, Context context) {
    return new RenbeniaUserRepository.Network(networkHandler, service, context);
  }
}
