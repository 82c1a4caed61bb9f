/*
 * Produces GetUserInteractor objects on demand: get() obtains a RenbeniaUserRepository from the
 * stored provider and passes it to newInstance, which just calls the constructor.
 */
package com.renbenia.standalone.features.user;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserInteractor_Factory implements Factory<GetUserInteractor> {
  private final Provider<RenbeniaUserRepository> renbeniaUserRepositoryProvider;

  public GetUserInteractor_Factory(Provider<RenbeniaUserRepository> renbeniaUserRepositoryProvider) {
    this.renbeniaUserRepositoryProvider = renbeniaUserRepositoryProvider;
  }

  @Override
  public GetUserInteractor get() {
    // The provider is consulted on each call, so whether interactors share one repository depends
    // on its binding.
    return newInstance(renbeniaUserRepositoryProvider.get());
  }

  public static GetUserInteractor_Factory create(
      Provider<RenbeniaUserRepository> renbeniaUserRepositoryProvider) {
    return new GetUserInteractor_Factory(renbeniaUserRepositoryProvider);
  }

  public static GetUserInteractor newInstance(RenbeniaUserRepository renbeniaUserRepository) {
    return new GetUserInteractor(renbeniaUserRepository);
  }
}
