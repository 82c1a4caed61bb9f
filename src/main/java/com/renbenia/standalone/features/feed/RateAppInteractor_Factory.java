/*
 * Creates RateAppInteractor objects for Dagger, handing each one the RenbeniaMainRepository
 * supplied by a stored provider; create() builds the factory and get() builds the interactor.
 */
package com.renbenia.standalone.features.feed;

import com.renbenia.standalone.features.net.RenbeniaMainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateAppInteractor_Factory implements Factory<RateAppInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public RateAppInteractor_Factory(Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public RateAppInteractor get() {
    // No caching happens here: every call fetches a repository from the provider and returns a
    // separate interactor built around it.
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static RateAppInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new RateAppInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  public static RateAppInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new RateAppInteractor(renbeniaMainRepository);
  }
}
