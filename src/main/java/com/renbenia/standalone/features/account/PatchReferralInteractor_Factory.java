/*
 * Supplies PatchReferralInteractor instances to the Dagger graph. Each get() pulls a repository
 * from the stored provider and passes it to newInstance, so every call yields a new interactor,
 * and the provider alone decides whether the repository is shared. The static create wraps a
 * provider in a factory. The static newInstance builds an interactor straight from a repository
 * without touching any provider.
 */
package com.renbenia.standalone.features.account;

import com.renbenia.standalone.features.net.RenbeniaMainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PatchReferralInteractor_Factory implements Factory<PatchReferralInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public PatchReferralInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public PatchReferralInteractor get() {
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static PatchReferralInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new PatchReferralInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  public static PatchReferralInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new PatchReferralInteractor(renbeniaMainRepository);
  }
}
