/*
 * Builds ImageUploadInteractor objects from a provider of RenbeniaUtilRepository: create() only
 * wraps the provider, and each get() fetches a repository and hands it to newInstance, which calls
 * the constructor with it.
 */
package com.renbenia.standalone.features.net.image;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageUploadInteractor_Factory implements Factory<ImageUploadInteractor> {
  private final Provider<RenbeniaUtilRepository> utilRepositoryProvider;

  public ImageUploadInteractor_Factory(Provider<RenbeniaUtilRepository> utilRepositoryProvider) {
    this.utilRepositoryProvider = utilRepositoryProvider;
  }

  @Override
  public ImageUploadInteractor get() {
    // Nothing is cached here, so every call yields a new interactor, and whether the repository is
    // shared depends on how its provider is bound.
    return newInstance(utilRepositoryProvider.get());
  }

  public static ImageUploadInteractor_Factory create(
      Provider<RenbeniaUtilRepository> utilRepositoryProvider) {
    return new ImageUploadInteractor_Factory(utilRepositoryProvider);
  }

  public static ImageUploadInteractor newInstance(RenbeniaUtilRepository utilRepository) {
    return new ImageUploadInteractor(utilRepository);
  }
}
