package com.microblink.internal;

import androidx.annotation.Nullable;

/**
 * Mutable holder; merchant may be null and score defaults to 0.
 */
public final class LogoResult {

  /**
   * The merchant of the detected logo.
   * */
  public @Nullable String merchant;

  /**
   * The confidence of the chosen logo.
   * */
  public float score;

  @Override
  public String toString() {
    return "Logo{" +
        "merchant='" + merchant + '\'' +
        ", score=" + score +
        '}';
  }
}
