/*
 * Builds GetAffiliatesInteractor objects for Dagger, passing each one the RenbeniaMainRepository
 * obtained from the provider it stores. create() returns a new factory around that provider.
 */
package com.renbenia.standalone.features.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAffiliatesInteractor_Factory implements Factory<GetAffiliatesInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public GetAffiliatesInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public GetAffiliatesInteractor get() {
    // Resolves the repository and builds the interactor in one step per call; the factory keeps no
    // reference to the objects it has produced.
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static GetAffiliatesInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new GetAffiliatesInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  public static GetAffiliatesInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new GetAffiliatesInteractor(renbeniaMainRepository);
  }
}
