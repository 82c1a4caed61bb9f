/*
 * Callback contract for an Amazon account flow: scan results with an int source, AmazonException
 * failures (optionally with a user) and account verification.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.ScanResults;

public interface AmazonCallback {
  void onComplete(@NonNull ScanResults results, int source);

  void onException(@NonNull AmazonException exception);

  void onException(@NonNull AmazonException exception, @Nullable String user);

  void onAccountVerified();
}
