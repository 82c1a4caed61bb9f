/*
 * Builds VerifyReCaptchaInteractor instances for Dagger around a GoogleRepository taken from a
 * held provider; create() wraps the provider and get() does the construction.
 */
package com.renbenia.standalone.features.feed.recaptcha;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyReCaptchaInteractor_Factory implements Factory<VerifyReCaptchaInteractor> {
  private final Provider<GoogleRepository> googleRepositoryProvider;

  public VerifyReCaptchaInteractor_Factory(
      Provider<GoogleRepository> googleRepositoryProvider) {
    this.googleRepositoryProvider = googleRepositoryProvider;
  }

  @Override
  public VerifyReCaptchaInteractor get() {
    return newInstance(googleRepositoryProvider.get());
  }

  public static VerifyReCaptchaInteractor_Factory create(
      Provider<GoogleRepository> googleRepositoryProvider) {
    return new VerifyReCaptchaInteractor_Factory(googleRepositoryProvider);
  }

  /**
   * Construction path that skips the provider, so callers can pass a GoogleRepository they already
   * hold; get() also ends here.
   */
  public static VerifyReCaptchaInteractor newInstance(GoogleRepository googleRepository) {
    return new VerifyReCaptchaInteractor(googleRepository);
  }
}
