/*
 * Produces PlaceCardOrderInteractor objects for Dagger. A single repository provider is stored,
 * and each get() resolves it and forwards the result to newInstance, so every call returns a fresh
 * interactor. The static create is a shorthand for the constructor.
 */
package com.renbenia.standalone.features.account.retailers.order.placeOrder;

import com.renbenia.standalone.features.net.RenbeniaMainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaceCardOrderInteractor_Factory implements Factory<PlaceCardOrderInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public PlaceCardOrderInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public PlaceCardOrderInteractor get() {
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static PlaceCardOrderInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new PlaceCardOrderInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  /**
   * Works without a factory: it takes a repository that has already been resolved and does no
   * lookup.
   */
  public static PlaceCardOrderInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new PlaceCardOrderInteractor(renbeniaMainRepository);
  }
}
