/*
 * Produces DeleteMilestoneInteractor objects for Dagger, each wrapping a RenbeniaMainRepository
 * obtained from the stored provider. The static create() method builds the factory, after which
 * get() is called for each injection.
 */
package com.renbenia.standalone.features.feed;

import com.renbenia.standalone.features.net.RenbeniaMainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteMilestoneInteractor_Factory implements Factory<DeleteMilestoneInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public DeleteMilestoneInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public DeleteMilestoneInteractor get() {
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static DeleteMilestoneInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new DeleteMilestoneInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  /**
   * Builds an interactor from a repository the caller already holds, bypassing the provider; get()
   * routes through here, so both paths construct the same way.
   */
  public static DeleteMilestoneInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new DeleteMilestoneInteractor(renbeniaMainRepository);
  }
}
