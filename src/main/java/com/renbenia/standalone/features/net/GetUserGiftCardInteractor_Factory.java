/*
 * Creates GetUserGiftCardInteractor objects for Dagger, each around the RenbeniaMainRepository
 * returned by the stored provider; get() resolves it and delegates construction to newInstance().
 */
package com.renbenia.standalone.features.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserGiftCardInteractor_Factory implements Factory<GetUserGiftCardInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public GetUserGiftCardInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public GetUserGiftCardInteractor get() {
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static GetUserGiftCardInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new GetUserGiftCardInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  /**
   * Static construction path that needs no factory or provider, only a repository; it passes the
   * argument to the interactor constructor as is.
   */
  public static GetUserGiftCardInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new GetUserGiftCardInteractor(renbeniaMainRepository);
  }
}
