/*
 * Provides AdCompletionInteractor instances to Dagger, each constructed around the
 * RenbeniaMainRepository returned by a held provider.
 */
package com.renbenia.standalone.features.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdCompletionInteractor_Factory implements Factory<AdCompletionInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public AdCompletionInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public AdCompletionInteractor get() {
    // The provider is consulted on every call, so each interactor receives whatever repository
    // that binding supplies at that moment.
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static AdCompletionInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new AdCompletionInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  /**
   * Can be called on its own with a repository already in hand; get() also delegates here.
   */
  public static AdCompletionInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new AdCompletionInteractor(renbeniaMainRepository);
  }
}
