/*
 * Supplies GetBalanceInteractor instances to Dagger, each built on a RenbeniaMainRepository from
 * the held provider; get() resolves the provider and forwards to newInstance().
 */
package com.renbenia.standalone.features.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBalanceInteractor_Factory implements Factory<GetBalanceInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public GetBalanceInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public GetBalanceInteractor get() {
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static GetBalanceInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new GetBalanceInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  /**
   * Plain constructor call with the given repository; no check is made here, so a null repository
   * reaches the interactor unchanged.
   */
  public static GetBalanceInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new GetBalanceInteractor(renbeniaMainRepository);
  }
}
