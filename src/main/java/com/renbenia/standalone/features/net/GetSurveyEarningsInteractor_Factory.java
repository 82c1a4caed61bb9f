/*
 * Supplies GetSurveyEarningsInteractor instances to Dagger, constructing each from the
 * RenbeniaMainRepository the held provider hands back; create() is the static way to obtain the
 * factory.
 */
package com.renbenia.standalone.features.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSurveyEarningsInteractor_Factory implements Factory<GetSurveyEarningsInteractor> {
  private final Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider;

  public GetSurveyEarningsInteractor_Factory(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    this.renbeniaMainRepositoryProvider = renbeniaMainRepositoryProvider;
  }

  @Override
  public GetSurveyEarningsInteractor get() {
    // The repository is requested from the provider on each call and a distinct interactor is
    // returned every time, with no caching in this factory.
    return newInstance(renbeniaMainRepositoryProvider.get());
  }

  public static GetSurveyEarningsInteractor_Factory create(
      Provider<RenbeniaMainRepository> renbeniaMainRepositoryProvider) {
    return new GetSurveyEarningsInteractor_Factory(renbeniaMainRepositoryProvider);
  }

  public static GetSurveyEarningsInteractor newInstance(RenbeniaMainRepository renbeniaMainRepository) {
    return new GetSurveyEarningsInteractor(renbeniaMainRepository);
  }
}
