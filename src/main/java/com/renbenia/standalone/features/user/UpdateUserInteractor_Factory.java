/*
 * Supplies UpdateUserInteractor objects: get() resolves the RenbeniaUserRepository provider and
 * hands the repository to newInstance, which calls the constructor with it.
 */
package com.renbenia.standalone.features.user;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateUserInteractor_Factory implements Factory<UpdateUserInteractor> {
  private final Provider<RenbeniaUserRepository> renbeniaUserRepositoryProvider;

  public UpdateUserInteractor_Factory(Provider<RenbeniaUserRepository> renbeniaUserRepositoryProvider) {
    this.renbeniaUserRepositoryProvider = renbeniaUserRepositoryProvider;
  }

  @Override
  public UpdateUserInteractor get() {
    // Nothing is cached here, so every call yields a new UpdateUserInteractor.
    return newInstance(renbeniaUserRepositoryProvider.get());
  }

  public static UpdateUserInteractor_Factory create(
      Provider<RenbeniaUserRepository> renbeniaUserRepositoryProvider) {
    // Only stores the provider; no repository is requested until get() runs.
    return new UpdateUserInteractor_Factory(renbeniaUserRepositoryProvider);
  }

  public static UpdateUserInteractor newInstance(RenbeniaUserRepository renbeniaUserRepository) {
    return new UpdateUserInteractor(renbeniaUserRepository);
  }
}
