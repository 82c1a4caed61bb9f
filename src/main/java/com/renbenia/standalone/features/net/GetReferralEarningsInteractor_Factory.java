/*
 * Builds GetReferralEarningsInteractor objects for Dagger from a single RenbeniaMainRepository
 * provider, which create() or the constructor stores.
 */
package com.renbenia.standalone.features.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetReferralEarningsInteractor_Factory implements Factory<GetReferralEarningsInteractor> {
  /**
   * Held for the factory's lifetime and read only inside get(); creating the factory does not
   * resolve the repository.
   */
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public GetReferralEarningsInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public GetReferralEarningsInteractor get() {
    // One provider lookup and one new interactor per call; nothing is remembered between calls, so
    // each result is independent of the last.
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static GetReferralEarningsInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new GetReferralEarningsInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  public static GetReferralEarningsInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new GetReferralEarningsInteractor(renbeniaMainRepository);
  }
}
