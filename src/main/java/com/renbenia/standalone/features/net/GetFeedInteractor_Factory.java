/*
 * Creates GetFeedInteractor objects for Dagger around the RenbeniaMainRepository given by a stored
 * provider.
 */
package com.renbenia.standalone.features.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFeedInteractor_Factory implements Factory<GetFeedInteractor> {
  /**
   * Set once by the constructor; create() is a static shortcut that calls the same constructor.
   */
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public GetFeedInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public GetFeedInteractor get() {
    // Builds a new interactor on each call, with the repository looked up fresh from the provider
    // each time.
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static GetFeedInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new GetFeedInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  public static GetFeedInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new GetFeedInteractor(renbeniaMainRepository);
  }
}
