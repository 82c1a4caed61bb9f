/*
 * Provides GetGiftCardInteractor instances for Dagger injection, constructing each from the
 * RenbeniaMainRepository that the stored provider yields when get() is called.
 */
package com.renbenia.standalone.features.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGiftCardInteractor_Factory implements Factory<GetGiftCardInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public GetGiftCardInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public GetGiftCardInteractor get() {
    // The provider call and construction happen on every request, so two injections of this type
    // receive two distinct interactors, even when they share one repository.
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static GetGiftCardInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new GetGiftCardInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  public static GetGiftCardInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new GetGiftCardInteractor(renbeniaMainRepository);
  }
}
