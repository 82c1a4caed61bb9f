/*
 * Builds DeleteUserGiftCardInteractor objects for dependency injection. The factory holds one
 * repository provider. Each get() asks it for a repository and hands that to newInstance, which
 * calls the constructor, so no interactor is cached here. create is a static shorthand for the
 * constructor.
 */
package com.renbenia.standalone.features.account.mycards;

import com.renbenia.standalone.features.net.RenbeniaMainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteUserGiftCardInteractor_Factory implements Factory<DeleteUserGiftCardInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public DeleteUserGiftCardInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public DeleteUserGiftCardInteractor get() {
    // Whether repeated calls share one repository depends only on the provider passed in.
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static DeleteUserGiftCardInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new DeleteUserGiftCardInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  public static DeleteUserGiftCardInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new DeleteUserGiftCardInteractor(renbeniaMainRepository);
  }
}
