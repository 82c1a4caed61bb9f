/*
 * Provides SetOfferStartInteractor instances to Dagger, wrapping the RenbeniaMainRepository
 * obtained from a provider that the constructor or create() stores.
 */
package com.renbenia.standalone.features.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetOfferStartInteractor_Factory implements Factory<SetOfferStartInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public SetOfferStartInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public SetOfferStartInteractor get() {
    // Resolves the provider every time it runs and builds a new interactor, so callers never
    // receive an instance cached by this factory.
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static SetOfferStartInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new SetOfferStartInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  public static SetOfferStartInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new SetOfferStartInteractor(renbeniaMainRepository);
  }
}
