/*
 * Closed set of failure kinds delivered through AmazonCallback's onException methods.
 */
package com.microblink;

public enum AmazonException {
  NONE,
  VERIFICATION_NEEDED,
  PARSING,
  INVALID_PASSWORD,
  INVALID_EMAIL,
  NO_CREDENTIALS,
  LOGIN_TIMEOUT;

  AmazonException() {
  }
}
