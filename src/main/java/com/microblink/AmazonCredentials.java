/*
 * Holds an email and password pair. has() reports whether both are usable, and toString prints
 * only the email, leaving the password out.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.internal.StringUtils;

public final class AmazonCredentials {
  @NonNull public final String email;
  @NonNull public final String password;

  public AmazonCredentials(@NonNull String email, @NonNull String password) {
    this.email = email;
    this.password = password;
  }

  @NonNull
  public String email() {
    return email;
  }

  /**
   * True only when both values are non-null and non-empty, so an email with an empty password
   * returns false.
   */
  public boolean has() {
    return !StringUtils.isNullOrEmpty(email) && !StringUtils.isNullOrEmpty(password);
  }

  @NonNull
  public String password() {
    return password;
  }

  @Override public String toString() {
    return "AmazonCredentials{" +
            "email='" + email + '\'' +
            '}';
  }
}
