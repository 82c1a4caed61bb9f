/*
 * Supplies GetLastEarningsInteractor instances to Dagger, each wrapping the RenbeniaMainRepository
 * fetched from a held provider at the moment get() runs.
 */
package com.renbenia.standalone.features.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLastEarningsInteractor_Factory implements Factory<GetLastEarningsInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public GetLastEarningsInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public GetLastEarningsInteractor get() {
    // Fetches the repository, then hands it to newInstance(), which builds a fresh interactor; the
    // factory itself keeps no cached instance.
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static GetLastEarningsInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new GetLastEarningsInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  public static GetLastEarningsInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new GetLastEarningsInteractor(renbeniaMainRepository);
  }
}
