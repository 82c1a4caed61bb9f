/*
 * Provides SignInInteractor instances by asking the stored provider for a RenbeniaSignInRepository
 * on each get() and passing it to newInstance, which calls the constructor. The interactor is
 * never cached, and any sharing of the repository is up to that provider. The static create wraps
 * a provider in a new factory.
 */
package com.renbenia.standalone.features.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInInteractor_Factory implements Factory<SignInInteractor> {
  private final Provider<RenbeniaSignInRepository> renbeniaSignInRepositoryProvider;

  public SignInInteractor_Factory(
      Provider<RenbeniaSignInRepository> renbeniaSignInRepositoryProvider) {
    this.renbeniaSignInRepositoryProvider = renbeniaSignInRepositoryProvider;
  }

  @Override
  public SignInInteractor get() {
    return newInstance(renbeniaSignInRepositoryProvider.get());
  }

  public static SignInInteractor_Factory create(
      Provider<RenbeniaSignInRepository> renbeniaSignInRepositoryProvider) {
    return new SignInInteractor_Factory(renbeniaSignInRepositoryProvider);
  }

  public static SignInInteractor newInstance(RenbeniaSignInRepository renbeniaSignInRepository) {
    return new SignInInteractor(renbeniaSignInRepository);
  }
}
