/*
 * Settings for one recognition call: the required OCR recognizer plus the async and walmartOcr
 * flags, both false until set. Their setters return this, so the options can be built in a single
 * chained expression.
 */
package com.microblink;

import androidx.annotation.NonNull;

public final class RecognizerOptions {
  public @NonNull OcrRecognizer recognizer;
  public boolean async = false;
  public boolean walmartOcr = false;

  public RecognizerOptions(@NonNull OcrRecognizer recognizer) {
    this.recognizer = recognizer;
  }

  public RecognizerOptions async(boolean async) {
    this.async = async;
    return this;
  }

  public boolean async() {
    return async;
  }

  @NonNull
  public OcrRecognizer recognizer() {
    return recognizer;
  }

  @Override
  public String toString() {
    return "RecognizerOptions{"
        + "recognizer=" + recognizer
        + ", async=" + async
        + ", walmartOcr=" + walmartOcr
        + '}';
  }

  public RecognizerOptions walmartOcr(boolean walmartOcr) {
    this.walmartOcr = walmartOcr;
    return this;
  }

  public boolean walmartOcr() {
    return walmartOcr;
  }

}
