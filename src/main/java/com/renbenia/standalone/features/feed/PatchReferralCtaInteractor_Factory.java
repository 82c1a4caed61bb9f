/*
 * Supplies PatchReferralCtaInteractor instances to Dagger from a single RenbeniaMainRepository
 * provider held in a final field.
 */
package com.renbenia.standalone.features.feed;

import com.renbenia.standalone.features.net.RenbeniaMainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PatchReferralCtaInteractor_Factory implements Factory<PatchReferralCtaInteractor> {
  /**
   * Stored once and never replaced; the provider is queried only when get() runs, not when the
   * factory is created.
   */
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public PatchReferralCtaInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public PatchReferralCtaInteractor get() {
    // Each call asks the provider again and constructs a new interactor, so no instance is cached
    // here.
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static PatchReferralCtaInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new PatchReferralCtaInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  public static PatchReferralCtaInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new PatchReferralCtaInteractor(renbeniaMainRepository);
  }
}
