/*
 * Creates GetMilestonesInteractor objects for Dagger; the one dependency, a
 * RenbeniaMainRepository, comes from the provider passed to the constructor or to create().
 */
package com.renbenia.standalone.features.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMilestonesInteractor_Factory implements Factory<GetMilestonesInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public GetMilestonesInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public GetMilestonesInteractor get() {
    // Every call resolves the provider anew and returns a separate interactor, so any sharing of
    // the repository is decided by its binding, not here.
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static GetMilestonesInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new GetMilestonesInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  public static GetMilestonesInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new GetMilestonesInteractor(renbeniaMainRepository);
  }
}
