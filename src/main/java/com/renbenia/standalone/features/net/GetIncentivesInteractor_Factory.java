/*
 * Builds GetIncentivesInteractor objects for Dagger from a RenbeniaMainRepository provider;
 * create() wraps the provider and get() does the work.
 */
package com.renbenia.standalone.features.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetIncentivesInteractor_Factory implements Factory<GetIncentivesInteractor> {
  /**
   * The only state the factory holds; it is final, so one factory always draws from the same
   * provider.
   */
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public GetIncentivesInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public GetIncentivesInteractor get() {
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static GetIncentivesInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new GetIncentivesInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  /**
   * Shared construction step used by get(); it can also be called directly with an existing
   * repository.
   */
  public static GetIncentivesInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new GetIncentivesInteractor(renbeniaMainRepository);
  }
}
