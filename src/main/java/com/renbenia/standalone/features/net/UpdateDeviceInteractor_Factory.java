/*
 * Builds UpdateDeviceInteractor objects for Dagger around a RenbeniaMainRepository taken from a
 * held provider; create() returns the factory and get() returns a new interactor.
 */
package com.renbenia.standalone.features.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateDeviceInteractor_Factory implements Factory<UpdateDeviceInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public UpdateDeviceInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public UpdateDeviceInteractor get() {
    // The provider is asked for a repository on each call and the result goes straight into
    // newInstance(); no instance is kept between calls.
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static UpdateDeviceInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new UpdateDeviceInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  public static UpdateDeviceInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new UpdateDeviceInteractor(renbeniaMainRepository);
  }
}
