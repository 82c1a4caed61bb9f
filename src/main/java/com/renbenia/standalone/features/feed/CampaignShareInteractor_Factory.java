/*
 * Builds CampaignShareInteractor instances for Dagger. Each one wraps a RenbeniaMainRepository
 * taken from a held provider. Callers get the factory from create() and then call get() once for
 * each interactor they need.
 */
package com.renbenia.standalone.features.feed;

import com.renbenia.standalone.features.net.RenbeniaMainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignShareInteractor_Factory implements Factory<CampaignShareInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public CampaignShareInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public CampaignShareInteractor get() {
    // Resolves the repository on every call and builds a new interactor each time; whether the
    // repository itself is shared depends on its provider's binding.
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static CampaignShareInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new CampaignShareInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  public static CampaignShareInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new CampaignShareInteractor(renbeniaMainRepository);
  }
}
