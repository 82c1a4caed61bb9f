/*
 * Unchecked exception for recognition failures that can carry a partial RecognizerResult. Only the
 * message-and-results constructor sets it, so getResults returns null for exceptions built any
 * other way.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecognizerException extends RuntimeException {

  public static final long serialVersionUID = 1L;
  public RecognizerResult results;

  public RecognizerException() {
    super();
  }

  public RecognizerException(@NonNull String message) {
    super(message);
  }

  public RecognizerException(@NonNull String message, @NonNull RecognizerResult results) {
    super(message);
    this.results = results;
  }

  public RecognizerException(@NonNull String message, @NonNull Throwable throwable) {
    super(message, throwable);
  }

  public RecognizerException(@NonNull Throwable throwable) {
    super(throwable);
  }

  @Nullable
  public RecognizerResult getResults() {
    return results;
  }
}
