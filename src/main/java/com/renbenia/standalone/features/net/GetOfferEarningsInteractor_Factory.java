/*
 * Produces GetOfferEarningsInteractor instances for Dagger, each built on the
 * RenbeniaMainRepository that a stored provider returns. create() builds the factory, and get() is
 * called for each injection.
 */
package com.renbenia.standalone.features.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetOfferEarningsInteractor_Factory implements Factory<GetOfferEarningsInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public GetOfferEarningsInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public GetOfferEarningsInteractor get() {
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static GetOfferEarningsInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new GetOfferEarningsInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  /**
   * Constructs the interactor straight from a repository the caller supplies; get() goes through
   * this method, so both paths build it the same way.
   */
  public static GetOfferEarningsInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new GetOfferEarningsInteractor(renbeniaMainRepository);
  }
}
