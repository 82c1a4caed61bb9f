/*
 * Creates LocationInteractor instances from a RenbeniaUserRepository provider; create() wraps the
 * provider in a factory, and each get() fetches a repository and forwards it to newInstance.
 */
package com.renbenia.standalone.features.user;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationInteractor_Factory implements Factory<LocationInteractor> {
  private final Provider<RenbeniaUserRepository> renbeniaUserRepositoryProvider;

  public LocationInteractor_Factory(Provider<RenbeniaUserRepository> renbeniaUserRepositoryProvider) {
    this.renbeniaUserRepositoryProvider = renbeniaUserRepositoryProvider;
  }

  @Override
  public LocationInteractor get() {
    return newInstance(renbeniaUserRepositoryProvider.get());
  }

  public static LocationInteractor_Factory create(
      Provider<RenbeniaUserRepository> renbeniaUserRepositoryProvider) {
    return new LocationInteractor_Factory(renbeniaUserRepositoryProvider);
  }

  public static LocationInteractor newInstance(RenbeniaUserRepository renbeniaUserRepository) {
    // newInstance can also be called directly with a repository, so no provider is involved on
    // that path.
    return new LocationInteractor(renbeniaUserRepository);
  }
}
